// Stand-in for the JS-spider engine (a JavaScript runtime that runs site scripts; not to be had):
// it keeps the scripts' configs and the chain's settings and runs no script.
package com.synerix.android.ump.jsspider

class JsSpider : SpiderSettings {
    override val configs = SpiderConfigList()
    var chainConfig: ParserChainConfig? = null
}
