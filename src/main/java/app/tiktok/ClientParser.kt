/*
 * Runs the client step of the parser chain on the response's source link. It returns that step's
 * response with a user id and this parser's name set.
 */
package app.tiktok

import extractors.M3u8ConvertMessage
import logging.AppLogger as Timber

class ClientParser(private val callback: ((Triple<String?, String?,String?>)->Unit)?) : ParserHandler() {
    private val tag = "_ClientParser"

    init {
        name = "client"
    }

    override fun parse(response: ParseResponse<*>): ParseResponse<*> {
        val url = response.source
        Timber.tag("ParserChain$tag").log(M3u8ConvertMessage(url, 2))
        val startTime = System.currentTimeMillis()
        // Any exception from the client parse becomes null, so the chain goes on with a fresh code
        // -1 response instead of failing.
        val clientParse = runCatching { TikTokClientParser.clientParse(url) }.getOrNull()
        val current = clientParse ?: ParseResponse.Factory.create(url)
        val currentResult = current.data as ParseTimeline?
        var ret = current.targetUrl
        val userId = UserIdExtractor.extractUserId(ret)
        if(currentResult != null){
            callback?.invoke(Triple(ret,currentResult.authorUId,currentResult.identityId))
            // The callback runs before this fallback, so it may get a null author id even when the
            // returned data ends up holding the id taken from the URL.
            if(currentResult.authorUId.isNullOrEmpty()) currentResult.authorUId = userId
        }

        val currentUserId = currentResult?.authorUId ?: userId

        current.userId = currentUserId

        val elapsed = System.currentTimeMillis() - startTime
        Timber.tag("ParserChain$tag").log(ClientParseTimeLog(elapsed, currentResult))
        current.parserName = this.name
        return current
    }
}
