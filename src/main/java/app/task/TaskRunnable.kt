/*
 * A single Runnable that does one of four jobs, picked by kind, with target and argument cast to
 * the types that job expects. A mismatched type throws ClassCastException when the job runs. Kind
 * 2 sends an Instagram GraphQL post query for the shortcode in a parse request, logs its timing
 * and outcome, and then finishes the request. Kind 0 either registers or resolves a pending value
 * under the set's lock. Kind 1 starts the queued item change animations. Any other kind loads a
 * video player and completes a task source with the result.
 */
package app.task

import android.os.SystemClock
import app.common.ResponseRunnable
import app.env.AppEnv
import app.http.HttpCalls
import app.inject.PendingValue
import app.instagram.InstagramUrls
import app.instagram.parser.ParseEvents
import app.instagram.parser.ParseRequest
import logging.AppLogger
import app.player.VideoPlayerView
import app.sites.SiteAddListener
import app.sites.SiteAnimator
import app.sites.SiteChange
import app.sites.SiteChangeListener
import com.google.android.gms.tasks.TaskCompletionSource
import ins.parser.InsParserCallback
import okhttp3.FormBody
import okhttp3.Request

class TaskRunnable(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val request = target as ParseRequest
                val ua = argument as String?
                val start = SystemClock.elapsedRealtime()
                val eventLogger = AppEnv.eventLogger
                val source = request.source
                eventLogger?.logEvent(source, "parse_no_login_native3", null)
                AppLogger.i(ParseEvents.START)

                val sourceUrl = request.url
                // If no shortcode is found, no request is built, response stays null and the run
                // is logged as failed.
                val shortcode = InstagramUrls.extractPathId(sourceUrl)
                // Each lookup below falls back to the same literal if its key is absent or not a
                // String.
                val configSnapshot = linkedMapOf<String, Any>(
                    "lsd" to "YOUR_LSD_TOKEN",
                    "__hsi" to "7441406410409039200",
                    "doc_id" to "8845758582119845",
                    "x-fb-lsd" to "YOUR_LSD_TOKEN"
                )
                val graphQLRequest = if (shortcode.isNullOrEmpty()) {
                    null
                } else {
                    val formBody = FormBody.Builder()
                        .add("lsd", configSnapshot["lsd"] as? String ?: "YOUR_LSD_TOKEN")
                        .add(
                            "__hsi",
                            configSnapshot["__hsi"] as? String ?: "7441406410409039200"
                        )
                        .add(
                            "doc_id",
                            configSnapshot["doc_id"] as? String ?: "8845758582119845"
                        )
                        .add("fb_api_caller_class", "RelayModern")
                        .add("fb_api_req_friendly_name", "PolarisPostActionLoadPostQueryQuery")
                        .add("variables", """{"shortcode":"$shortcode"}""")
                        .build()
                    val builder = Request.Builder()
                        .url("https://www.instagram.com/graphql/query")
                        .header("user-agent", ua ?: "")
                        .header("accept", "*/*")
                        .header("origin", "https://www.instagram.com")
                        .header("priority", "u=1, i")
                        .header("content-type", "application/x-www-form-urlencoded")
                        .header("sec-fetch-mode", "cors")
                        .header("sec-fetch-site", "same-origin")
                        .header("x-asbd-id", "129477")
                        .header("x-fb-friendly-name", "PolarisPostActionLoadPostQueryQuery")
                        .header("x-ig-app-id", "YOUR_IG_APP_ID")
                        .header(
                            "x-fb-lsd",
                            configSnapshot["x-fb-lsd"] as? String ?: "YOUR_LSD_TOKEN"
                        )
                    // An invalid header value must not stop the request
                    runCatching {
                        // OkHttp rejects header values with characters it does not allow. Wrapping
                        // this call lets such a URL simply drop the referer header instead of
                        // aborting the query.
                        builder.header("referer", sourceUrl)
                    }
                    builder.post(formBody).build()
                }
                request.response = graphQLRequest?.let {
                    HttpCalls.execute(it, InsParserCallback(sourceUrl, source))
                }
                AppLogger.i(ResponseRunnable(request, 1))
                // Success is judged only by the response code being 2000. A null response, from a
                // missing shortcode, counts as failed. Both outcomes measure elapsed time from
                // start.
                if (request.response?.code == 2000) {
                    AppEnv.logTiming(
                        source,
                        "parse_no_login_native3_success",
                        start,
                        null
                    )
                } else {
                    AppEnv.logTiming(
                        source,
                        "parse_no_login_native3_failed",
                        start,
                        null
                    )
                }

                AppEnv.logSource("NativeNoLogin3", source)
                // done is set before finish() so that whatever finish() triggers already sees the
                // request as completed.
                request.done = true
                request.finish()

            }

            0 -> {
                val sv = target as ProviderSet
                val reg = argument as PendingValue
                // The null check and the add happen under the set's lock, so no other holder of
                // that lock can change values between them. While values is null the pending value
                // is queued in providers. Once values exists, it is resolved immediately with
                // get() and stored.
                synchronized(sv) {
                    val vals = sv.values
                    if (vals == null) sv.providers.add(reg)
                    else vals.add(reg.get())
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val pendingChanges = target as ArrayList<SiteChange>
                val adapter = argument as SiteAnimator
                for (change in pendingChanges) {
                    val animations = adapter.pendingAnimations
                    val duration = adapter.changeDuration
                    val oldView = change.oldHolder?.itemView
                    val newView = change.newHolder?.itemView

                    // The outgoing view moves by the position delta and fades out. For example,
                    // fromX 10 and toX 40 give translationX 30. Its holder is tracked in
                    // pendingAnimations until its listener handles the end.
                    if (oldView != null) {
                        val oldViewAnim = oldView.animate().setDuration(duration)
                        animations.add(change.oldHolder)
                        oldViewAnim.translationX((change.toX - change.fromX).toFloat())
                        oldViewAnim.translationY((change.toY - change.fromY).toFloat())
                        oldViewAnim.alpha(0f).setListener(SiteChangeListener(adapter,change, oldViewAnim, oldView)).start()
                    }

                    // The incoming view animates back to zero translation and full opacity over
                    // the same duration.
                    if (newView != null) {
                        val newViewAnimation = newView.animate()
                        animations.add(change.newHolder)
                        newViewAnimation
                            .translationX(0f).translationY(0f)
                            .setDuration(duration).alpha(1f)
                            .setListener(SiteAddListener(adapter,change, newViewAnimation, newView)).start()
                    }
                }
                // The batch is emptied and removed from the adapter's queue only after every
                // animation has started. The listeners hold the individual change objects, not
                // this list.
                pendingChanges.clear()
                adapter.pendingChanges.remove(pendingChanges)
            }
            else -> {
                val player = target as VideoPlayerView
                @Suppress("UNCHECKED_CAST")
                val tcs = argument as TaskCompletionSource<Any?>

                // Only Exception is caught. A failing load therefore completes the task with that
                // exception rather than leaving it pending, while Errors propagate.
                try {
                    tcs.setResult(player.load())
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
        }

    }




}
