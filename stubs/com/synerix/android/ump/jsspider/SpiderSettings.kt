// Stand-in for the JS-spider engine's settings (see JsSpider): the configured spiders.
package com.synerix.android.ump.jsspider

interface SpiderSettings {
    val configs: List<SpiderConfig>
}
