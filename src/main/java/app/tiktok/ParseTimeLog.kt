/*
 * Two lazy log lines, one per parse stage, each with elapsed milliseconds and the timeline, which
 * prints only id, author, identity and duration.
 */
package app.tiktok

/** The client stage's time and result, built only when logged. */
class ClientParseTimeLog(private val elapsedMs: Long, private val result: ParseTimeline?) : () -> Any? {
    override fun invoke(): Any? = "ClientParse cost: ${elapsedMs}ms, result: $result"
}

/** The server stage's time and result, built only when logged. */
class ServerParseTimeLog(private val elapsedMs: Long, private val result: ParseTimeline?) : () -> Any? {
    override fun invoke(): Any? = "ServerParse cost: ${elapsedMs}ms, result: $result"
}
