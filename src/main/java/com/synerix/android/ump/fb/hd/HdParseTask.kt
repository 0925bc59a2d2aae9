/*
 * Combines the WebView outcome into one ApiResponse and reports it to the caller and to the
 * analytics events.
 */
package com.synerix.android.ump.fb.hd

import androidx.core.os.bundleOf
import api.ApiResponse
import app.device.DeviceInfo
import app.brasatro.ParseResultCallback
import app.parser.ParserConfig
import app.parser2.HtmlParser
import model.ParseResult as HdResult
import java.util.concurrent.TimeUnit

// Waits for the page content, parses it and reports the result
class HdParseTask(
    private val client: FbHDParseClient,
    private val loadUrl: String,
    private val videoId: String,
    private val callback: ParseResultCallback,
) : Runnable {

    override fun run() {
        FbHDParseClient.logger.debug(AwaitTimeoutLog)
        // startTime is reset here, so the page-finished log shows the time elapsed since this wait
        // began.
        client.startTime = System.currentTimeMillis()
        // If the latch is missing, the wait counts as a timeout, because a null latch falls back
        // to false.
        val await = client.contentLatch?.await(60, TimeUnit.SECONDS) ?: false
        val response = if (await && !client.content.isNullOrEmpty()) {
            FbHDParseClient.logger.info(ParsingHdLog)
            // A parser exception becomes a null result here, so it yields code 7004 rather than
            // crashing the worker.
            val result: Result<HdResult?> = runCatching {
                HtmlParser.parse(videoId, client.content!!, "", true)
            }
            val hdResult = result.getOrNull()
            if (hdResult == null || !hdResult.isValid()) {
                ApiResponse(loadUrl, client.parseEmptyCode, "parseWebPage is empty", HdResult(null))
            } else {
                ApiResponse(loadUrl, 2000, "success", hdResult)
            }
        } else {
            // If the wait ended but the content is empty, the code is 7002; if the wait hit 60
            // seconds, it is 7001.
            val code = if (await) {
                client.emptyHtmlCode
            } else {
                client.timeoutCode
            }
            val msg = if (await) "Html Content is Empty[$loadUrl] [${DeviceInfo.getCountryCode(ParserConfig.app)}]" else "execute over 60s"
            ApiResponse(loadUrl, code, msg, HdResult(null))
        }
        // An item counts as a hit if any of its formats has a kind containing "P" in either case,
        // or a count of 2. For example, kind "720p" is a hit.
        val hit = response.data?.items?.any {
            it.formats?.any { videos ->
                videos.kind.contains(
                    "P",
                    ignoreCase = true
                ) || videos.count == 2
            } == true
        } ?: false
        // The site field carries videoId, and the event name records whether a hit occurred.
        ParserConfig.Events.logEvent(
            bundleOf("site" to videoId),
            if (hit) "parse_hd_success" else "parse_hd_fail"
        )
        FbHDParseClient.logger.info(ParseResultLog(response))
        callback.invoke(response)
    }
}
