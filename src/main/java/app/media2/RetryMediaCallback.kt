/*
 * Receives the result of a raw OkHttp retry request and feeds successful responses back into
 * MediaParser.handleMediaResponse, with sourceUrl as the media URL and fromUrl as the referer.
 * Each outcome sends a success or failure analytics event, and failures call onFail. Only the
 * status code and headers are used, never the body.
 */
package app.media2

import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import logging.AppLogger
import app.parse.ParseCallback
import app.web.browser.WebLoadLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

class RetryMediaCallback(
    private val callback: ParseCallback,
    private val fromUrl: String,
    private val sourceUrl: String,
    private val headers: HashMap<String, String>,
) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        val params = Bundle()
        params.putString("type", "-1")
        EventAgent.sendEvent("tech_common_parse_retry_get_media_fail", params)
        UrlUtils.extractHost(fromUrl)
        callback.onFail()
        AppLogger.forest.info(WebLoadLog(1, e, sourceUrl))
    }

    override fun onResponse(call: Call, response: Response) {
        val action = callback
        val fromUrl2 = fromUrl
        val isSuccessful = response.isSuccessful
        // The body is closed up front because only headers are needed, and handleMediaResponse
        // reads them from the raw response.
        response.body?.close()
        AppLogger.forest.debug(ParseRetryLog(isSuccessful, sourceUrl))
        if (isSuccessful) {
            EventAgent.sendEvent("tech_common_parse_retry_get_media_succ", Bundle())
            // Wraps the OkHttp response as a Retrofit success with a null body; Retrofit's factory
            // requires a successful raw response, which this branch guarantees.
            MediaParser.handleMediaResponse(
                sourceUrl,
                fromUrl2,
                action,
                retrofit2.Response.success<ResponseBody>(null, response),
                headers
            )
            return
        }
        EventAgent.sendEvent(
            "tech_common_parse_retry_get_media_fail",
            Bundle().apply {
                // The failure event carries the HTTP status, for example "404", where network
                // errors in onFailure send "-1".
                putString("type", "${response.code}")
            })
        response.headers["Content-Type"]
        UrlUtils.extractHost(fromUrl2)
        action.onFail()
        AppLogger.forest.debug { "retryGetMediaLinkInfo fail code: " + response.code }
    }
}
