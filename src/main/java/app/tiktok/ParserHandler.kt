/*
 * Links parsers into a chain: handle runs this parser, then passes its result to the next one
 * unless the code is 2000 or there is no next.
 */
package app.tiktok

abstract class ParserHandler {
    var next: ParserHandler? = null
    var name =""
    abstract fun parse(response: ParseResponse<*>): ParseResponse<*>
    suspend fun handle(response: ParseResponse<*>, url: String) : ParseResponse<*>? {
        val parse = parse(response)
        val next = this.next
        return if (parse.code == 2000 || next == null) {
            parse
        }else {
            next.handle(parse, url) ?: parse
        }
    }

    override fun toString(): String {
        return "Parser('${name}')"
    }
}
