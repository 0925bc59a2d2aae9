/*
 * When invoked, supplies the success log message containing the parsed body.
 */
package ins.parser

class ParseSuccessLog(val body: String) : Function0<Any> {
    override fun invoke(): Any {
        return "InsParser:: success parse: body: $body"
    }
}
