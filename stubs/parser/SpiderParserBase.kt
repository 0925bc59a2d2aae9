// Stand-in for the JS-spider engine's chain parser (see JsSpider): a named link of the parse chain
// that runs no script, so it hands the response on unchanged.
package parser

import app.chain.ChainParser
import app.tiktok.ParseResponse

open class SpiderParserBase<T>(name: String) : ChainParser() {
    init {
        this.name = name
    }

    override fun parse(response: ParseResponse<*>): ParseResponse<*> = response
}
