/*
 * Exposes native operations to page JavaScript in a WebView: reading the page URL and host,
 * looking up site handlers, injecting local scripts, proxying HTTP requests, and taking parse
 * results, metadata and failure reports from the page. Most methods hand their work to the shared
 * adapterParseHelper (parsing, page record, coroutine scope) or to bridgeHost (the hosting
 * WebView). Android runs JavascriptInterface methods on a background bridge thread, so any call
 * that touches a view is posted to the UI thread first. Network-using methods check connectivity
 * first, and the HTTP proxies refuse hosts that resolve to local or private addresses.
 */
package web.jsbridge

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.util.BundleUtils
import app.media2.ParseRetryCallback.FeedbackCallback as EmptyCallback
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.web.data.ReportAdapterRuleBean
import app.http.HttpClientHolder
import java.io.IOException
import java.net.InetAddress
import java.util.Locale
import java.util.regex.Pattern
import app.downloader.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import network.NetworkMonitor
import org.json.JSONObject
import app.media.timeline.AdapterParseHelper
import app.config.RemoteConfigManager as PrefsReader
import app.download.parse.UrlBrokenReporter
import app.media2.MediaParser
import app.analytics.AdapterType
import app.analytics.AnalyticsParams
import web.browser.ScriptLoader
import app.debug.DebugTrace
import app.base.EventAgent
import app.base.ToastUtils
import app.base.UrlUtils
import app.webdownload.BaseWebView

private const val PINTEREST_PIN_URL_REGEX = "https?://www\\.pinterest\\.com\\/pin\\/\\d+\\b"

/**
 * JavaScript 桥接层
 *
 * 通过 @JavascriptInterface 暴露方法供 JS 调用，处理跨语言回调和原生交互
 *
 * @property bridgeHost 承载该桥接的 WebView
 */
class WebJsBridge(
    private val adapterParseHelper: AdapterParseHelper,
    @JvmField val bridgeHost: BaseWebView
) {
    /** 站点解析失败回调 */
    @JavascriptInterface
    fun adapterWebsiteParseFail(url: String?) {
        val baseHost = AdapterType.ADAPTER
        // pinterest 只上报 pin 详情页
        UrlUtils.getHost(url)?.let {
            if (it.contains("pinterest") &&
                Pattern.compile(PINTEREST_PIN_URL_REGEX, Pattern.CASE_INSENSITIVE)
                    .matcher(url.orEmpty()).find().not()
            ) {
                return
            }
        }
        val params = BundleUtils.create("isLink", url).apply {
            // 上报站点信息
            putString("site", UrlUtils.getHost(url))
        }
        AnalyticsParams.logEvent(params, "fit_new_detect_fail")
        AnalyticsParams.reportDetectFail(baseHost.name, url)
    }

    /** 返回全局配置中的 canLuckYouDownload 开关 */
    @JavascriptInterface
    fun canLuckYouDownload(): Boolean {
        return GlobalConfig.canLuckYouDownload()
    }

    /** JS 侧点击下载按钮上报 */
    @JavascriptInterface
    fun clickDownloadButtonEvent(eventName: String?) {
        DebugTrace.record(
            AdapterType.TIMELINE, eventName, true
        )
    }

    /** 获取当前 WebView 的 host 字段 */
    @JavascriptInterface
    fun getHost(): String {
        return UrlUtils.getHost(bridgeHost.webUrl) ?: ""
    }

    /** 获取匹配当前 URL 的解析器的 querySelector 配置 */
    @JavascriptInterface
    fun getQuerySelector(url: String): String {
        // Handlers are tried in order. A handler that supports the URL but returns a null referer
        // is passed over, and an empty string is returned when no handler gives a value.
        return UrlBrokenReporter.handlers.firstNotNullOfOrNull {
            if (it.isSupportedUrl(url)) {
                it.getReferer(url)
            } else {
                null
            }
        }.orEmpty()
    }

    /** 获取当前 WebView 的 URL */
    @JavascriptInterface
    fun getWebUrl(): String {
        return bridgeHost.webUrl.orEmpty()
    }

    /** 将页面 HTML 交给第一个匹配当前 URL 的解析器处理 */
    @JavascriptInterface
    fun handleSinglePlayWebsite(html: String) {
        val currentUrl = getWebUrl()
        val host = adapterParseHelper
        val extractors = UrlBrokenReporter.handlers
        run {
            // The return below is a non-local return from the whole method, so only the first
            // handler that supports the URL gets prepareParse.
            extractors.forEach { reporter ->
                if (reporter.isSupportedUrl(currentUrl).not()) {
                    return@forEach
                }
                reporter.prepareParse(currentUrl, html, host)
                return
            }
        }
    }

    /** 判断 URL 是否应该由原生拦截 */
    @JavascriptInterface
    fun isInterceptUrl(url: String): Boolean {
        return UrlBrokenReporter.isSupportedUrl(url)
    }

    /** 判断当前搜索引擎是否为 DuckDuckGo */
    @JavascriptInterface
    fun isParseDDG(): Boolean {
        // This is a substring test on the stored engine name. With no stored value the default ""
        // makes the result false.
        return PrefsReader.getString("aha_search_engine", "")
            .contains("DuckDuckGo")
    }

    /** 加载本地 JS 文件并注入 WebView */
    @JavascriptInterface
    fun loadLocalJsFile(fileName: String) {
        val fragmentWebView = adapterParseHelper
        // 读取本地 JS 文件内容
        val content = ScriptLoader.loadScript(fileName)
        // A missing script does nothing. Injection is posted to the app handler because this
        // method runs off the UI thread, and it is dropped if App.instance or its handler is null.
        if (content != null) {
            App.instance?.handler?.post {
                fragmentWebView.injectJs(content)
            }
        }
    }

    /** JS 回传页面内容，当前不做处理 */
    @JavascriptInterface
    fun onDumpWebContent(content: String) {
    }

    /** 异步发送 POST 请求，成功后把 streamingData 回传给 WebView */
    @JavascriptInterface
    fun postHttpRequest(url: String, headerStr: String?, params: String?, postStr: String?) {
        if (isNetworkAllowed().not()) {
            ToastUtils.show(
                Toast.makeText(
                    App.instance,
                    R.string.network_connect_error_tip_tip,
                    Toast.LENGTH_SHORT
                )
            )
            return
        }
        val httpClient = HttpClientHolder.lazyClient.value
        // The query string is built from headerStr and the headers from params, which is the same
        // mapping used by sendHttpRequest.
        val request = url.toHttpUrl()
        if (isLocalHost(request.host)) return
        val headBuilder = request.newBuilder()
        JsonUtils.parseStringMap(headerStr)?.onEach { (key, value) ->
            headBuilder.addQueryParameter(key, value)
        }
        val post = Request.Builder()
        JsonUtils.parseStringMap(params)?.onEach { (key, value) ->
            post.addHeader(key, value)
        }
        // A null postStr becomes an empty JSON-typed body, so the request is always a POST.
        val postBody = postStr.orEmpty().let { body ->
            val contentType = "application/json; charset=utf-8".toMediaType()
            body.toRequestBody(contentType)
        }
        post.url(headBuilder.build())
        post.post(postBody)

        httpClient.newCall(
            post.build()
        ).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {

            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {

                    kotlin.runCatching {
                        val responseString = response.body?.string().orEmpty()
                        val responseJsonObject = JSONObject(responseString).let { jsonObject ->
                            jsonObject.optJSONObject("streamingData")
                        }
                        // quote escapes the object as a JSON string literal and the outer quotes
                        // are then removed. {"a":1} becomes {\"a\":1}, and a missing streamingData
                        // (quote of null gives two quotes) becomes an empty string.
                        val streamingData = JSONObject.quote(responseJsonObject?.toString()).let { jsonString ->
                            if (jsonString.length >= 2 && jsonString.startsWith("\"") && jsonString.endsWith("\"")) {
                                jsonString.substring(1, jsonString.length - 1)
                            } else {
                                jsonString
                            }
                        }
                        // OkHttp calls back on its own thread, so delivery to the WebView is
                        // posted to the view's thread.
                        bridgeHost.post {
                            bridgeHost.onStreamingData(streamingData)
                        }
                    }.onFailure {
                        // Non-JSON bodies and parse errors are printed and are not passed to the
                        // page. Non-2xx responses are ignored.
                        it.printStackTrace()
                    }
                }
            }
        })
    }

    private fun isNetworkAllowed(): Boolean {
        // An unknown state (no monitor, or no value yet) counts as connected, so requests are only
        // blocked on a known disconnect.
        return NetworkMonitor.instance?.isConnected?.value ?: true
    }

    /** True when the host is this device or its local network (or does not resolve): a page's request may not go there. */
    private fun isLocalHost(host: String): Boolean = runCatching {
        // The lookup runs on the caller's thread. The last test covers IPv6 unique-local fc00::/7:
        // a first byte of 0xfd gives 0xfd and 0xfe = 0xfc, which matches. Any lookup failure
        // yields true, so a host that does not resolve is refused.
        InetAddress.getAllByName(host).any {
            it.isLoopbackAddress || it.isAnyLocalAddress || it.isSiteLocalAddress || it.isLinkLocalAddress ||
                (it.address.size == 16 && (it.address[0].toInt() and 0xfe) == 0xfc)
        }
    }.getOrDefault(true)

    /** 接收 JS 解析出来的媒体信息 */
    @JavascriptInterface
    fun receiveJsParseResult(msg: String?) {
        // 解析结果为空则记录日志后直接返回
        if (msg == null) {
            AppLogger.log { "receiveJsParseResult: result is null" }
            return
        }
        val helper = adapterParseHelper
        AppLogger.log { "receiveJsParseResult: $msg" }
        // The result is logged before the connectivity check, so it appears in logs even when
        // parsing is skipped.
        if (isNetworkAllowed().not()) {
            ToastUtils.show(
                Toast.makeText(
                    App.instance,
                    R.string.network_connect_error_tip_tip,
                    Toast.LENGTH_SHORT
                )
            )
            return
        }
        // Parsing runs on the IO dispatcher inside the helper's scope, so cancelling that scope
        // stops pending parses.
        helper.scope.launch(Dispatchers.IO) {
            helper.parseJsResult(msg)
        }
    }

    /** 上报适配规则事件 */
    @JavascriptInterface
    fun reportAdapterRule(reportBeanStr: String) {
        // Malformed JSON or a missing application fails silently, and no event is sent.
        runCatching {
            val data = AnalyticsParams.gson.value.fromJson(
                reportBeanStr, ReportAdapterRuleBean::class.java
            )
            App.instance?.let { application ->
                val eventName = data.rule
                val bundle = Bundle().apply {
                    putString("site", data.host)
                    putString("isLink", data.link)
                }
                EventAgent.logEvent(application, eventName, bundle)
            }
        }
    }

    /** JS 侧简单事件上报 */
    @JavascriptInterface
    fun reportSimpleEvent(eventName: String) {
        EventAgent.onEvent(eventName)
    }

    /** 将 Xnxx 页面解析失败的信息上报到 Google 表单 */
    @JavascriptInterface
    fun reportXnxxParseFail2GoogleForm(
        errorLine: String,
        loadingState: String,
        href: String
    ) {
        // The form is only posted when the parser's feature flag is on. The request is queued
        // asynchronously, so this call never waits on the network.
        if (MediaParser.googleFormEnabled.value.not()) {
            return
        }
        val formId = "YOUR_GOOGLE_FORM_ID"
        val formParam = FormBody.Builder().apply {
            add("entry.200521890", Locale.getDefault().country)
            add("entry.1173774692", Locale.getDefault().language)
            add("entry.762450584", "free.video.downloader.converter.music")
            add("entry.169116698", "1.83.1")
            add("entry.833135911", errorLine)
            add("entry.1049286491", loadingState)
            add("entry.556407995", href)
        }.build()
        MediaParser.formService()
            .postFeedback(
                "https://docs.google.com/forms/d/e/$formId/formResponse",
                formParam
            )
            .enqueue(EmptyCallback())
    }

    /** 同步发送 http 请求，失败时返回空串 */
    @JavascriptInterface
    fun sendHttpRequest(url: String, headerStr: String?, params: String?): String {
        if (isNetworkAllowed().not()) {
            ToastUtils.show(
                Toast.makeText(
                    App.instance,
                    R.string.network_connect_error_tip_tip,
                    Toast.LENGTH_SHORT
                )
            )
            return ""
        }
        val httpClient = HttpClientHolder.lazyClient.value
        // Unlike postHttpRequest, a URL that cannot be parsed returns "" here instead of throwing.
        val request = url.toHttpUrlOrNull() ?: return ""
        if (isLocalHost(request.host)) return ""
        val headBuilder = request.newBuilder()
        JsonUtils.parseStringMap(headerStr)?.onEach { (key, value) ->
            headBuilder.addQueryParameter(key, value)
        }
        val post = Request.Builder()
        JsonUtils.parseStringMap(params)?.onEach { (key, value) ->
            post.addHeader(key, value)
        }
        // 设置header Cookie（仅当请求目标与当前页面同 host 时）
        val currentHost = getHost()
        val cookieUrl = "https://$currentHost/"
        var cookie: String? = ""
        val requestHost = UrlUtils.getHost(url)
        // Cookies are sent only when the request host equals the page host, ignoring case. For a
        // page on m.site.com, a request to M.SITE.COM gets its cookies, but a request to
        // api.site.com does not. Cookies are always read for the https URL of the page host.
        if (currentHost.isNotEmpty() && requestHost != null && requestHost.equals(currentHost, ignoreCase = true)) {
            try {
                cookie = CookieManager.getInstance().getCookie(cookieUrl)
            } catch (e: Exception) {
                // If the cookie read fails, the cookie stays "" and no Cookie header is added.
                EventAgent.reportException(e.cause, null)
            }
        }
        if (!cookie.isNullOrEmpty()) post.addHeader("Cookie", cookie)
        // execute blocks the JS bridge thread until the response arrives. The body is returned
        // whatever the status code, and any exception gives "".
        return runCatching {
            post.url(headBuilder.build())
            val response = httpClient.newCall(post.build()).execute()
            response.body?.string().orEmpty()
        }.getOrElse {
            ""
        }
    }

    /** 设置解析按钮的类型、位置与来源 */
    @JavascriptInterface
    fun setParseBtnType(parseType: String, btnPosition: String, fromType: String) {
        adapterParseHelper.setParseBtnType(parseType, btnPosition, fromType)
    }

    /** 保存额外的元数据（标题/封面） */
    @JavascriptInterface
    fun setParseExtraInfo(name: String?, cover: String?) {
        val host = this.adapterParseHelper
        AppLogger.log { "setParseExtraInfo: name=$name, cover=$cover" }
        val webRecord = host.webRecord ?: return
        val parseInfo = webRecord.metaInfo()
        // While both fields are unset, they are assigned as given, even null or blank. Later calls
        // only overwrite a field with a non-blank value: after ("A", "x.jpg"), a call with ("",
        // "y.jpg") keeps title "A" and sets thumbnail "y.jpg".
        if (parseInfo.title == null && parseInfo.thumbnail == null) {
            parseInfo.title = name
            parseInfo.thumbnail = cover
            return
        }
        if (name?.isBlank() == false) {
            parseInfo.title = name
        }
        if (cover?.isBlank() == false) {
            parseInfo.thumbnail = cover
        }
    }

    /** 开始检测当前站点 */
    @JavascriptInterface
    fun startDetectWebsite(fromType: String) {
        AppLogger.log { "startDetectWebsite: fromType=$fromType" }
        val host = this.adapterParseHelper
        AppLogger.log { "start detect website, fromType=$fromType" }
        val webRecord = host.webRecord ?: return
        // Earlier media results are cleared before parsing restarts, so results from two runs are
        // not mixed.
        webRecord.mediaResults.reset()
        webRecord.startParse(true)
    }

    /** JS 通知页面切换，记录当前 URL */
    @JavascriptInterface
    fun userChangePage(curUrl: String) {
        AppLogger.log { "userChangePage: $curUrl" }
        AppLogger.log { "page changed, curUrl=$curUrl" }
    }

    /** JS 侧警告日志上报 */
    @JavascriptInterface
    fun warn(reason: String?, msg: String) {
        val text = "[$reason] ($msg)"
        val messageBundle = Bundle().apply {
            putString("message", text)
        }
        EventAgent.logEvent(App.instance, "tech_time_line_error", messageBundle)
        // Every warning is logged above. Only these reasons also trigger the detect-fail report.
        val shouldHandle = when (reason) {
            "TW_NO_DATA", "FB_LIVE", "INS_NO_DATA", "FB_NO_DATA", "INS_VIDEO_URL_INVALID",
            "9GAG_NO_DATA" -> true

            else -> false
        }
        if (reason != null && shouldHandle) {
            val adapterTypeGroupA = this.adapterParseHelper
            val pageUrl = adapterTypeGroupA.webRecord?.url
            val baseHost = AdapterType.TIMELINE
            var isSupport = true
            // pinterest 只上报 pin 详情页
            UrlUtils.getHost(pageUrl)?.let {
                if (it.contains("pinterest")) {
                    isSupport = Pattern.compile(PINTEREST_PIN_URL_REGEX, Pattern.CASE_INSENSITIVE)
                        .matcher(pageUrl.orEmpty()).find()
                }
            }
            if (isSupport) {
                val params = BundleUtils.create("isLink", pageUrl).apply {
                    // 上报站点信息
                    putString("site", UrlUtils.getHost(pageUrl))
                    putString("reason", reason)
                }
                AnalyticsParams.logEvent(params, "fit2_new_detect_fail")
                AnalyticsParams.reportDetectFail(baseHost.name, pageUrl)
            }
        }
        // The reload does not depend on the report gate above. It is posted because WebView calls
        // must run on the UI thread.
        when (reason) {
            "INS_VIDEO_URL_INVALID" -> {
                bridgeHost.post {
                    bridgeHost.reload()
                }
            }
        }
    }
}
