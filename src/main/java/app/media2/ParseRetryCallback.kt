/*
 * Handles the result of the 129-byte range probe started by MediaParser.retryWithRange. A success
 * is passed unread to DealResponseByteCoroutine on an IO coroutine. A failure either retries the
 * probe at a URL taken from a ProtocolException message, or reports it and calls onFail. pageUrl
 * holds the probed media URL and sourceUrl the referer, following retryWithRange's argument order.
 */
package app.media2

import app.base.UrlUtils
import app.parse.ParseCallback
import support.CoroutineSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.ProtocolException

class ParseRetryCallback(
    private val contentLength: Long,
    private val callback: ParseCallback,
    private val pageUrl: String,
    private val sourceUrl: String,
    private val contentType: String?,
    private val headers: HashMap<String, String>,
) : Callback<ResponseBody> {

    /**
     * Ignores both outcomes; used for fire-and-forget form posts.
     */
    class FeedbackCallback : Callback<Void> {
        override fun onFailure(call: Call<Void>, t: Throwable) {
        }

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
        }

    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val list = pageUrl
        val isMedia = UrlUtils.isMediaUrl(list)
        val src = sourceUrl
        val action = callback
        // A retry is tried only when UrlUtils.isMediaUrl accepts the media URL and the error is a
        // ProtocolException.
        if (isMedia && t is ProtocolException) {
            val msg = t.message
            if (msg != null) {
                val start = msg.indexOf("https://", 0, false)
                val end = msg.indexOf("HTTP/1.1", 0, false)
                if (start != -1 && end > start) {
                    MediaParser.retryWithRange(
                        contentLength,
                        action, src,
                        msg.substring(start, end),
                        contentType,
                        headers
                    )
                    return
                }
            }
        }
        val errorMsg = t.message ?: "onFailure"
        MediaParser.reportParseFailure(src, list, contentType, errorMsg)
        UrlUtils.extractHost(src)
        action.onFail()
        // A report is posted only when this URL differs from the previous failure, so back-to-back
        // failures of one URL send a single report.
        if (!list.equals(MediaParser.lastFailedUrl)) {
            // 12 * 10 = 120 is passed as the length argument to CoroutineSupport.truncate, along
            // with the throwable's text.
            val fields = CoroutineSupport.truncate(12 * 10, t.toString())
            val feedbackCallback = FeedbackCallback()
            val build = FormBody.Builder()
                .add("entry.886025857", list)
                .add("entry.1524693834", fields).build()
            MediaParser.getApiService().postFeedback(
                "https://docs.google.com/forms/u/0/d/e/RETRY_FAILURE_FORM_ID/formResponse",
                build
            ).enqueue(feedbackCallback)
        }
        MediaParser.lastFailedUrl = list
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response2: Response<ResponseBody>,
    ) {
        // Body processing runs in a GlobalScope coroutine, so it isn't tied to any lifecycle and
        // is not cancelled with a screen.
        GlobalScope.launch(
            Dispatchers.IO, block = DealResponseByteCoroutine(
                response2,
                pageUrl,
                sourceUrl,
                headers,
                callback,
                contentLength,
                contentType
            )
        )
    }
}
