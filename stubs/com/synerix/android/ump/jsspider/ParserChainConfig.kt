// Stand-in for the JS-spider chain's settings (see JsSpider): the least number of sources of each
// type and the spiders in the chain.
package com.synerix.android.ump.jsspider

class ParserChainConfig(
    val sourceTypeMinCount: Map<String, Int>,
    val sourceConfigList: List<SpiderConfig>,
)
