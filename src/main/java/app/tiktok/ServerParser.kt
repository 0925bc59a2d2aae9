/*
 * Runs the server step of the parser chain by asking TikTokParser to parse the video, retrying
 * once on certain failures. It then back-fills empty fields of the new data from the incoming
 * response's data. The returned response keeps the earlier target URL when the server gave none.
 * Its parser name joins the previous parser's name and this one, such as client_server.
 */
package app.tiktok

import app.callbacks.RefMessageSupplier
import extractors.ParseStartLogMessage
import kotlin.jvm.internal.Ref
import suppliers.SuccessLogSupplier
import logging.AppLogger as Timber
import ui.parse.DeferredLogSupplier

class ServerParser(
    private val callback:((Triple<String?, String?,String?>)->Unit)?) : ParserHandler() {

    private val tag = "_ServerParser"

    init {
        name = "server"
    }

    override fun parse(response: ParseResponse<*>): ParseResponse<*> {
        val url = response.source
        val record = response.data
        Timber.tag("ParserChain$tag").log(ParseStartLogMessage(url, 3))
        val startTime = System.currentTimeMillis()
        // --- Server logic ---
        val retrievedTikTok = response.targetUrl
        val code = response.code
        var sessionId = response.sessionId
        // The video id from the earlier data is used only when the incoming response has no
        // session id.
        val source = sessionId ?: (record as ParseTimeline?)?.videoId

        // The result is kept in a Ref that is handed to the log suppliers; the retry replaces its
        // element in place.
        val parsedTikTokRef = Ref.ObjectRef<ParseResponse<*>>()
        parsedTikTokRef.element = TikTokParser.parseVideo(code, url,source)
        if (parsedTikTokRef.element.code != 2000) {
            Timber.tag("Parse:::").log(DeferredLogSupplier(parsedTikTokRef, 5))
            // There is exactly one retry, with the same arguments, for code 9901 or 9903 or the
            // message need_retry. Its result is kept whatever its code.
            if (parsedTikTokRef.element.code==9901 || parsedTikTokRef.element.code==9903 || parsedTikTokRef.element.msg == "need_retry") {
                parsedTikTokRef.element = TikTokParser.parseVideo(code, url,source)
                Timber.tag("Parse:::").log(RefMessageSupplier(parsedTikTokRef, 4))
            }
        }else Timber.tag("Parse:::").log(SuccessLogSupplier(parsedTikTokRef, 5))
        val parsedTikTok = parsedTikTokRef.element

        if (parsedTikTok.targetUrl.isNullOrEmpty()) {
            parsedTikTok.targetUrl = retrievedTikTok
        }
        val parsedTikTokData = parsedTikTok.data as ParseTimeline?
        if (parsedTikTokData != null) {
            val userId = UserIdExtractor.extractUserId(retrievedTikTok)
            // The callback runs before the merge below, so it may receive empty ids that the
            // returned data later fills.
            callback?.invoke(Triple(parsedTikTok.targetUrl, parsedTikTokData.authorUId,parsedTikTokData.identityId))
            val newData = parsedTikTokData
            val oldData = record as ParseTimeline?

            if(newData.identityId.isNullOrEmpty()) newData.identityId = oldData?.identityId
            if(newData.authorUId.isNullOrEmpty()) newData.authorUId = oldData?.authorUId
            if(newData.duration.isNullOrEmpty()) newData.duration = oldData?.duration
            if(newData.authorNickName.isNullOrEmpty()) newData.authorNickName = oldData?.authorNickName
            if(newData.coverUrl.isNullOrEmpty()) newData.coverUrl = oldData?.coverUrl
            if(newData.text.isNullOrEmpty()) newData.text = oldData?.text
            if(newData.audioUrl.isNullOrEmpty()) newData.audioUrl = oldData?.audioUrl
            if(newData.thumbnailUrl.isNullOrEmpty()) newData.thumbnailUrl = oldData?.thumbnailUrl
            if(newData.shareUrl.isNullOrEmpty()) newData.shareUrl = oldData?.shareUrl
            // This is the last fallback, used only when neither response carried an author id: the
            // id parsed from the earlier target URL.
            if(newData.authorUId.isNullOrEmpty()) newData.authorUId = userId
        }


        val elapsed = System.currentTimeMillis() - startTime

        Timber.tag("ParserChain$tag").log(ServerParseTimeLog(elapsed,parsedTikTokData))
        parsedTikTok.parserName = "${response.parserName}_${this.name}"
        return parsedTikTok
    }
}
