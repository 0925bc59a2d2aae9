/*
 * Extends WebViewClient to route URLs and track page-load events for a BaseWebView.
 * shouldOverrideUrlLoading sends the URLs that the superclass does not take to handleIntentUrl.
 * That method lets http and https load, passes intent and market links to the view's change
 * listener and launches other schemes in other apps. onPageStarted arms two pending flags and
 * clears hasError; onReceivedError sets hasError and sends failure events for main-frame errors.
 * onPageFinished sends success events only when no error was counted. This class never sets
 * popupPending or fromDetectPopup to true, so callers must arm them before a load to get popup or
 * search-bar events.
 */
package web.browser

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import app.base.EventAgent
import app.base.ToastUtils
import app.base.UrlUtils
import app.common.BlockedDomains
import app.config.RemoteConfigManager
import ad.base.NetworkErrorLog
import extractors.HlsLinkErrorLogMessage
import extractors.Mp4LinkLogMessage2
import logging.AppLogger
import app.webdownload.BaseWebView
import weblog.ShouldOverrideLog
import java.util.regex.Pattern

/**
 * Routes special URL schemes and records open start, success and failure events for each page
 * load.
 */
open class BaseWebViewClient(private val context: Context?, protected val webView: BaseWebView) : WebViewClient() {

    /**
     * True once a main-frame error outside ignoredErrors arrives. Only onPageStarted resets it.
     */
    var hasError = false
    /**
     * Errors with these exact descriptions do not set hasError and send no failure events.
     */
    val ignoredErrors = listOf("net::ERR_BLOCKED_BY_ORB", "net::ERR_NAME_NOT_RESOLVED", "net::ERR_FAILED")

    /**
     * Set by callers before a load. The first finish or counted error clears it, so each arming
     * sends at most one search-bar or popup result event.
     */
    var popupPending = false
    /**
     * Armed by onPageStarted and cleared by the first counted error, so a navigation sends at most
     * one general open-fail event.
     */
    var openFailPending = false
    /**
     * Armed by onPageStarted and cleared by onPageFinished, but only when no error was counted.
     */
    var webOpenPending = false

    /**
     * Selects the popup-detection event names instead of the search-bar ones, for both success and
     * failure.
     */
    var fromDetectPopup = false

    /**
     * Returns false only for http/https URLs, which the WebView then loads itself. Every other URL
     * is treated as handled.
     */
    fun handleIntentUrl(url: String?): Boolean {
        val activity = context
        // A null or empty URL is reported as handled, so nothing loads.
        if (url == null || url.isEmpty()) {
            return true
        }
        val uri = if (TextUtils.isEmpty(url)) null else Uri.parse(url)
        // bilibili: links are swallowed with no event and no external launch.
        if (TextUtils.equals(uri?.scheme, "bilibili")) {
            return true
        }

        // The WebView never loads intent or market links. The jump event below is sent for them
        // whether or not the listener was told.
        if (url.startsWith("intent://") || url.startsWith("market://")) {

            // A URL without a host skips both checks and goes straight to the listener.
            val host = Uri.parse(url).host
            // Play Store links and blocked sites are not passed on to the listener
            run notify@{
                host?.let {
                    // This is a substring test, so any host that contains the store's host name is
                    // skipped as well.
                    if (it.contains("play.google.com")) {
                        return@notify
                    }
                    // The blocked-domain check applies only when this remote flag is on. It is a
                    // substring match on the host.
                    val enable = RemoteConfigManager.getInstance().getBoolean("enable_intercept_jump_site")

                    // Logs the remote flag's value on every intent or market link.
                    ToastUtils.e("Synerix::", "getBoolean::remoteValue=$enable")
                    if (enable) {
                        if (BlockedDomains.blockedDomains.any { domain -> it.contains(domain) }) {
                            return@notify
                        }
                    }
                }
                // Reached only when neither return@notify fired. A null listener means the URL is
                // dropped without notice.
                val listener = webView.webViewChangeListener
                listener?.onUrlChanged(url)
            }

            // Sent for every intent or market link, including those skipped above. "from" is the
            // site of the page shown at that moment.
            EventAgent.sendPrefixedEvent(
                bundleOf(
                    "site" to url,
                    "from" to UrlUtils.getSite(webView.url)
                ), "website_jump_with_intent"
            )

            return true

        } else if (url.startsWith("http:") || url.startsWith("https:")) {

            return false
        }


        // Any other scheme goes to an external app. With a null context nothing happens, yet the
        // URL is still reported as handled.
        if (activity != null) {

            // runCatching turns any exception from building or starting the intent into a failed
            // result, so it does not propagate.
            val result = kotlin
                    .runCatching {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing component and selector leaves only the action, category and URI
                        // to pick the target app.
                        intent.component = null
                        intent.selector = null
                        // The launch is logged before startActivity, so launches that then fail
                        // are logged as well.
                        AppLogger.instance.log(Mp4LinkLogMessage2(url, 1))
                        // NEW_TASK is required because the context may not be an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(intent)
                    }
            // A launch failure, e.g. no app for the scheme, is only logged.
            result.exceptionOrNull()?.let {
                AppLogger.instance.logError(HlsLinkErrorLogMessage(it, 1))
            }
        }
        return true
    }

    /**
     * Logs every history update, reloads included, before the superclass runs.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {

        EventAgent.logAppEvent("track_tag_doUpdateHistory", bundleOf("site" to url))

        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
        // Only for a wide-viewport BaseWebView under 1300 px opened from popup detection.
        // Repeating this on every resource load reapplies the 1200px viewport if the page resets
        // it.
        if (view.settings.useWideViewPort && view.width < 1300 && view is BaseWebView) {
            // fromDetectPopupFlag belongs to the view and is separate from this client's
            // fromDetectPopup field.
            if (view.fromDetectPopupFlag) {
                view.evaluateJavascript(
                    "document.querySelector('meta[name=\"viewport\"]').setAttribute('content', 'width=1200px');", null
                )
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Logged for every finish, whether or not the load failed.
        AppLogger.instance.log(PageFinishedLog(0, this, url))
        // Success events fire only if no counted error arrived since onPageStarted.
        if (!hasError && popupPending) {
            if (fromDetectPopup) {

                // The site is taken from the view's current url, not from the url argument.
                EventAgent.sendPrefixedEvent(bundleOf("site" to (UrlUtils.getSite(view?.url) ?: "")), "a1_3_detect_popup_open_succ")

            } else {
                val event = "a1_4_searchbar_link_opensucc"
                val site = UrlUtils.getSite(view?.url) ?: ""
                val mode = if (UrlUtils.isTimelineUrl(view?.url)) "timeline" else "normal"

                EventAgent.sendPrefixedEvent(bundleOf("site" to site, "mode" to mode), event)
            }
        }

        // Cleared even after a failure, so a later finish cannot report the same open again.
        if (popupPending) {
            popupPending = false
        }
        // Left set after an error, until the next onPageStarted resets it.
        if (!hasError && webOpenPending) {
            // Cleared before the event is sent, so a second finish for the same load sends
            // nothing.
            webOpenPending = false

            EventAgent.sendPrefixedEvent(bundleOf("site" to (UrlUtils.getSite(view?.url) ?: "")), "a1_12_web_all_opensucc")
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Each navigation starts with clean error state and arms the failure and success events.
        hasError = false
        // popupPending keeps the value callers gave it; only the general open events are armed
        // here.
        openFailPending = true
        webOpenPending = true

        // The start event's site comes from the view's url, while the url argument goes only to
        // the log.
        EventAgent.sendPrefixedEvent(bundleOf("site" to (UrlUtils.getSite(view?.url) ?: "")), "a1_12_web_all_openstart")

        AppLogger.instance.log(PageStartedLog(url, view))
    }

    override fun onReceivedError(view: WebView?, req: WebResourceRequest?, err: WebResourceError?) {
        super.onReceivedError(view, req, err)
        // The retry target is the view's webUrl, not the failing request's url. A view that is not
        // a BaseWebView gives null and skips the retry.
        val webView = view as? BaseWebView
        val url = webView?.webUrl
        // An https page on a raw IP address that refuses the connection is retried over http
        if (req?.isForMainFrame != false && (err?.description ?: "") == "net::ERR_CONNECTION_REFUSED") {

            // A null request passes the main-frame test above, because null != false is true. Only
            // https page urls are retried.
            if (url != null && url.startsWith("https://") && url.isNotEmpty()) {

                run retry@{
                    val ipAddressArray: List<String> = try {
                        // The first octet must be 1 to 255. The other three must be 0 to 255, with
                        // no leading zeros.
                        val patternIpAddress =
                            "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"
                        val patternCompile: Pattern = Pattern.compile(
                            patternIpAddress,
                        )
                        val matcherIpAddress = patternCompile.matcher(url)

                        // The first dotted quad anywhere in the URL is matched, not only in the
                        // host. A first octet of 0 never matches.
                        if (!matcherIpAddress.find()) {
                            return@retry
                        }
                        // The pattern has two capture groups, so groupCount() is 2 and group(0) is
                        // the whole dotted quad.
                        val ipAddress: String? = if (matcherIpAddress.groupCount() > 0) {
                            matcherIpAddress.group(0)
                        } else {
                            null
                        }
                        if (ipAddress == null)
                            return@retry

                        val parts: List<String> = ipAddress.split(".")
                        if (parts.size < 4) return@retry
                        parts
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@retry
                    }

                    // Each of the four parts must parse as an int in 0..255, and any failure
                    // abandons the retry quietly. Only when all four pass is the url reloaded with
                    // http in place of https.
                    for (i in 0..3) {
                        try {
                            val ip: Int = ipAddressArray[i].toInt()
                            if (ip < 0 || ip > 255) {
                                return@retry
                            }
                        } catch (e: Exception) {
                            return@retry
                        }
                    }

                    (view as BaseWebView).loadUrl(url.replace("https", "http"))
                }

            }
        }

        // Processing continues after a retry is issued, so a refused connection still sets
        // hasError and sends failure events.
        val description = err?.description ?: ""

        // These errors return before the log line, so they are not logged and the pending flags
        // stay armed.
        if (ignoredErrors.contains(description)) {
            return
        }
        // Logged for main-frame and sub-resource errors alike.
        AppLogger.instance.log(ReceivedErrorLog(err, view))
        // Sub-resource errors are only logged and do not mark the page as failed.
        if (req?.isForMainFrame == false) {
            return
        }
        // hasError blocks the success events in onPageFinished until the next onPageStarted.
        hasError = true
        // Cleared here, so onPageFinished for this load neither sends a success event nor repeats
        // the failure.
        if (popupPending) {
            popupPending = false
            // For example, a refused main-frame load from the search bar sends
            // a1_4_searchbar_link_openfail, with the error's description as the reason.
            var event = "a1_4_searchbar_link_openfail"
            if(fromDetectPopup) { event = "a1_3_detect_popup_open_fail" }

            // The reason falls back to "NONE" when there is no error description.
            EventAgent.sendPrefixedEvent(bundleOf("site" to (UrlUtils.getSite(view?.url) ?: ""),"reason" to (err?.description?.toString()?:"NONE")), event)

        }
        // The general fail event fires once per navigation, whether or not a popup open was
        // pending.
        if (openFailPending) {
            openFailPending = false

            EventAgent.sendPrefixedEvent(bundleOf("site" to (UrlUtils.getSite(view?.url) ?: ""),"reason" to (err?.description?.toString()?:"NONE")), "a1_12_web_all_openfail")

        }
    }

    /**
     * HTTP status errors such as 404 are only logged. They never set hasError, so the success
     * events can still fire.
     */
    override fun onReceivedHttpError(view: WebView?, req: WebResourceRequest?, res: WebResourceResponse?) {
        super.onReceivedHttpError(view, req, res)
        AppLogger.instance.log(HttpErrorLog(0, res, view))
    }

    /**
     * Only logs. The superclass's default handling cancels the load.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, err: SslError?) {
        super.onReceivedSslError(view, handler, err)
        AppLogger.instance.log(NetworkErrorLog(3, err, view))
    }

    /**
     * The request-based form of the call on newer API levels; the URL is read from the request.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, req: WebResourceRequest?): Boolean {
        val result = super.shouldOverrideUrlLoading(view, req)
        AppLogger.instance.log(ShouldOverrideLog(result, req))
        // When super already returns true, handleIntentUrl is not called.
        return result || handleIntentUrl(req?.url?.toString())
    }

    /**
     * The older string-based form, which routes URLs in the same way.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val result = super.shouldOverrideUrlLoading(view, url)
        AppLogger.instance.log(ShouldOverrideUrlLog(result, url))
        return result || handleIntentUrl(url)
    }
}
