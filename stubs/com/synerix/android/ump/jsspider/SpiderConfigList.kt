// Stand-in for the JS-spider engine's config list (see JsSpider): one config a name.
package com.synerix.android.ump.jsspider

class SpiderConfigList : ArrayList<SpiderConfig>() {
    operator fun set(name: String, config: SpiderConfig) {
        removeAll { it.name == name }
        add(config)
    }
}
