/*
 * Carries one parse attempt through the chain: source link, result code, message and typed data.
 * Later steps fill in the mutable target URL, user id and parser name. toString omits msg,
 * sessionId and parserName.
 */
package app.tiktok

class ParseResponse<out R>(
    val source: String,
    val code: Int,
    val msg: String,
    val data: R?,
    val sessionId: String? = null,
    var targetUrl: String? = null,
) {
    var userId: String? = null
    var parserName: String? = null

    override fun toString(): String {
        return "ParseResponse(\n" +
                "source='$source', \n" +
                "code=$code, " +
                " \n" +
                "targetUrl=${targetUrl}, \n" +
                "userId=${userId} , \n" +
                "data=$data," +
                ")"
    }

    companion object Factory {
        fun create(link: String): ParseResponse<Any?> {
            return ParseResponse(link, code = -1, "", null)
        }
    }
}
