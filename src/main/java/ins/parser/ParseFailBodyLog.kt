package ins.parser

import okhttp3.Response

class ParseFailBodyLog(val response: Response) : () -> Any? {
    /**
     * When the body is null the message shows the text null instead of throwing.
     */
    override fun invoke(): Any? = "InsParser:: fail parse: body: ${response.body?.string()}"
}
