package ins.parser

class ParseFailBodyLog(val response: nd.H_2) : () -> Any? {
    /**
     * When g is null the message shows the text null instead of throwing.
     */
    override fun invoke(): Any? = "InsParser:: fail parse: body: ${response.g?.string()}"
}
