/*
 * Exposes methods that page JavaScript calls to report detection progress and found videos.
 * onDataReceived turns a dl_click payload into an FBVideo, enriches it from its DASH manifest,
 * builds a download item and hands it to the shared DownloadFlow. The other methods only log or
 * send analytics events. Methods annotated with @JavascriptInterface run on a WebView background
 * thread, so UI updates go through runOnUiThread or showOnUiThread.
 */
package app.login

import ad.base.DispatchLog
import ad.base.LazyTaggedValueLog
import android.os.Bundle
import android.webkit.JavascriptInterface
import app.base.EventAgent
import app.base.UrlUtils
import app.callbacks.DownloadMessageSupplier
import app.download.flow.DownloadFlow
import app.brasatro.ParseResultFactory
import app.parser2.MpdParser
import com.applovin.impl.C0_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import extractors.LowLinkLogMessage
import extractors.Mp4LinkLogMessage
import extractors.VideoIdLogMessage
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.linkparse.ui.FBVideo
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import download.DownloadItem
import org.json.JSONObject
import app.util.BundleUtils
import app.base.BrowserWebView

class FbJsBridge(val activity: LoginActivity, val webView: BrowserWebView) {
    /**
     * One DownloadFlow per bridge, shared by every payload this bridge receives.
     */
    val downloadFlow = DownloadFlow(activity)

    @JavascriptInterface
    fun alert(msg: String?) {
        AppLogger.forest.log(VideoIdLogMessage(msg, 1))
    }

    @JavascriptInterface
    fun onDumpWebContent(content: String) {
    }

    @JavascriptInterface
    fun onDataReceived(content: String) {
        val forest = AppLogger.forest
        val builder = LowLinkLogMessage(content, 2)
        forest.log(builder)
        try {
            val json = JSONObject(content)
            // Any message whose js_cb_tag is not dl_click is ignored after being logged.
            if ("dl_click" != json.optString("js_cb_tag")) {
                return
            }
            val array = json.optJSONArray("data")
            val count = if (array != null) array.length() else 0
            if (count > 0) {
                // Only the first data entry is used. optString on a JSON object entry yields its
                // JSON text, which Gson then maps onto FBVideo.
                val jsonData = array?.optString(0) ?: ""
                val gson = Gson()
                val token = TypeToken.get(FBVideo::class.java)
                val video = gson.fromJson(jsonData, token)
                // Live videos are dropped before any event is sent.
                if (video.isLive) {
                    return
                }
                // The DASH manifest carries the separate audio track and the other qualities.
                array?.optJSONObject(0)?.optString("dashManifest")?.let { manifest ->
                    MpdParser.parseDashRepresentations(manifest)?.let { representation ->
                        val audioUrl = representation.audioUrl
                        // Manifest values replace the Gson-parsed ones only when non-empty, so an
                        // empty audio URL or quality map leaves the original fields untouched.
                        if (audioUrl != null && audioUrl.length > 0) {
                            video.audioUrl = representation.audioUrl
                        }
                        val set = representation.otherQualityMap
                        if (set != null && !set.isEmpty()) {
                            video.otherQualityMap = representation.otherQualityMap
                        }
                    }
                }
                // The video ID is preferred as the query URL. The raw video URL is the fallback
                // when no ID was parsed.
                video.queryUrl = video.videoID ?: video.videoURL

                val logBuilder: Any? = video
                forest.log(DispatchLog(logBuilder, 4))

                val item = ParseResultFactory.buildSimpleInfo(
                    video.getQueryUrl(),
                    video.getVideoURL(),
                    video.getThumb(),
                    video.getName()
                )
                EventAgent.logAppEvent(
                    "downloader_fbd_web_detect_success",
                    Bundle().apply {
                        putString("isLink", video.getQueryUrl())
                    }
                )
                EventAgent.sendPrefixedEvent(
                    Bundle().apply {
                        putString(
                            "site",
                            UrlUtils.getSiteName(video.getQueryUrl())
                        )
                    },
                    "a1_5_detect_succ"
                )
                // A null item stops here, after the success events have already been sent.
                if (item != null) {
                    val listRef = Ref.ObjectRef<List<DownloadItem>>().apply {
                        element = arrayOf(item).asList()
                    }
                    val flagRef = Ref.BooleanRef().apply {
                        // Example: a payload with a videoID starts with flag true, and one without
                        // starts with false. The coroutine's callbacks read listRef and flagRef at
                        // each call, so later changes made through these holders show up in the
                        // next redraw.
                        element = video.videoID != null
                    }
                    GlobalScope.launch(Dispatchers.IO) {
                        CoroutineHelper.collectItems(
                            listRef.element,
                            object : ExtractedItemCallback {
                                public override fun onItem(item: DownloadItem?) {
                                    downloadFlow.showOnUiThread(listRef.element, flagRef.element)
                                }
                            })
                    }
                    activity.runOnUiThread(C0_2(video, listRef, this, flagRef, 2))
                }
            }
        } catch (e: Exception) {
            // Any parse or processing failure is recorded to Crashlytics, and nothing is shown.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @JavascriptInterface
    fun startDetectVideo(info: String?) {
        AppLogger.forest.log(Mp4LinkLogMessage(info, 1))
        // The URL read and both analytics events run inside the app's lazy component launch rather
        // than directly on the calling JavaScript thread.
        App.instance?.getLazyComponent()?.launch {
            val url = webView.getUrl()
            val site = UrlUtils.getSiteName(url)
            EventAgent.logAppEvent(
                "downloader_fbd_web_detect_trigger",
                BundleUtils.bundleOf("isLink", url)
            )
            EventAgent.sendPrefixedEvent(
                Bundle().apply {
                    putString("site", site)
                },
                "a1_5_detect_start"
            )
        }
    }

    @JavascriptInterface
    fun warningNoVideoDetect() {
        AppLogger.forest.log(DownloadMessageSupplier(3))
    }

    @JavascriptInterface
    fun finishDetectVideo(info: String?, count: Int?) {
        AppLogger.forest.log(LazyTaggedValueLog(info, count))
        // Only the completion event is sent. info and count are logged but not forwarded.
        App.instance?.getLazyComponent()?.launch {
            val site = UrlUtils.getSiteName(webView.getUrl())
            EventAgent.sendPrefixedEvent(
                BundleUtils.bundleOf("site", site),
                "a1_5_detect_complete"
            )
        }
    }
}
