/*
 * Matches download URLs against an ordered list of extractors and, for failed tasks, records a
 * one-time non-fatal Crashlytics report before asking the matching extractor to refresh the task.
 * reportBrokenTask is the entry point: it drops main-thread calls and disabled config, sends HLS
 * tasks through an inline report and DASH tasks through reportBrokenDash, then walks handlers.
 * Both report paths share reportedUrls, so a source URL is reported at most once per process,
 * whichever path saw it first.
 */
package app.download.parse

import android.os.Looper
import app.base.ToastUtils
import app.base.UserPrefs
import com.synerix.android.downloader.db.task.NovaTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.AppConfig
import extractors.ArabSexExtractor
import extractors.BaseExtractor
import extractors.EmbedDashExtractor
import extractors.EpornerExtractor
import extractors.FngmlExtractor
import extractors.Mp4Redirect2HlsExtractor
import extractors.NoodleMagazineExtractor
import extractors.SpankbangExtractor
import extractors.TnaflixExtractor
import extractors.TubevSexExtractor
import extractors.TxxxExtractor
import extractors.VimeoExtractor
import extractors.XhamsterExtractor
import extractors.XnxxXvideosExtractor
import extractors.XxxVidsExtractor
import extractors.MultiM3u8SourceInVideoExtractor
import extractors.YoutubeExtractor
import free.video.downloader.converter.music.web.parsecommon.parse.UrlBrokenException
import org.json.JSONObject
import app.config.RemoteConfigManager
import java.util.concurrent.TimeUnit

object UrlBrokenReporter {

    /**
     * Order matters: reportBrokenTask stops at the first entry whose isSupportedUrl accepts the
     * URL, so earlier entries win when several match.
     */
    val handlers: List<BaseExtractor> = listOf(
        YoutubeExtractor,
        TxxxExtractor,
        XxxVidsExtractor,
        EmbedDashExtractor,
        FngmlExtractor,
        Mp4Redirect2HlsExtractor,
        TnaflixExtractor,
        VimeoExtractor,
        SpankbangExtractor,
        EpornerExtractor,
        MultiM3u8SourceInVideoExtractor,
        ArabSexExtractor,
        XhamsterExtractor,
        NoodleMagazineExtractor,
        TubevSexExtractor,
        XnxxXvideosExtractor,
    )

    /**
     * Source URLs already reported; held in memory only, so the set is empty again after the
     * process restarts.
     */
    private val reportedUrls = mutableSetOf<String>()

    fun isSupportedUrl(url: String): Boolean {
        // Blank input is rejected before any extractor sees it; otherwise the result is true as
        // soon as any handler accepts the URL.
        if (url.isBlank()) {
            return false
        }
        handlers.forEach {
            if (it.isSupportedUrl(url)) {
                return true
            }
        }
        return false
    }

    fun reportBrokenTask(task: NovaTask, errorCode: Int = 0) {
        // Calls on the main thread return without reporting or refreshing; a missing config
        // instance or null value counts as enabled, and only an explicit false stops the call.
        if (Looper.getMainLooper() == Looper.myLooper() || AppConfig.instance?.reportUrlBroken?.value == false) return
        // A null or blank fromUrl ends the call before either report and before the refresh step.
        var videoUrl = task.fromUrl ?: return
        if (videoUrl.isBlank()) {
            return
        }
        if (task.isM3u8) {
            val sourceUrl = task.sourceUrl
            if (!sourceUrl.isBlank()) {
                if (AppConfig.instance?.reportUrlBroken?.value != false) {
                    val remoteValue = RemoteConfigManager.getInstance()
                        .getBoolean("report_m3u8_error")
                    ToastUtils.log("Orbix::", "getBoolean::remoteValue=$remoteValue")
                    // A report needs the remote flag on and a positive code, so the default
                    // errorCode of 0 never reports; sourceUrl is added before the JSON is built,
                    // so a failure inside runCatching still suppresses later attempts for that
                    // URL.
                    if (remoteValue && errorCode > 0 && !reportedUrls.contains(sourceUrl)) {
                        runCatching {
                            reportedUrls.add(sourceUrl)

                            val json = JSONObject()
                            json.put("user_id", UserPrefs.getUserId())
                            json.put("code", errorCode)
                            val deltaTime =
                                System.currentTimeMillis() - task.downloadStartTime
                            // Long division truncates: 5,400,000 ms since downloadStartTime gives
                            // 1, not 1.5.
                            json.put("deltaHours", deltaTime / TimeUnit.HOURS.toMillis(1))
                            json.put("isM3u8", true)
                            json.put("fromUrl", task.fromUrl)
                            json.put("referer", task.headerReferer)
                            json.put("sourceUrl", task.sourceUrl)
                            val jsonString = json.toString()
                            val exception = UrlBrokenException(jsonString)
                            FirebaseCrashlytics.getInstance().recordException(exception)
                        }
                    }
                }
            }
        } else if (task.isDash) {
            reportBrokenDash(task, errorCode)
        }
        // Runs for every task that got past the early returns, whether or not a report was sent,
        // including tasks that are neither HLS nor DASH.
        for (extractor in handlers) {
            if (extractor.isSupportedUrl(videoUrl)) {
                extractor.refreshTaskUrl(task)
                break
            }
        }
    }

    /**
     * Also callable directly, in which case neither the main-thread check nor the fromUrl check
     * applies; the flag, code and duplicate rules mirror the HLS path but use the
     * report_dash_error key and the isDash field.
     */
    fun reportBrokenDash(task: NovaTask, errorCode: Int = 0) {
        val sourceUrl = task.sourceUrl
        if (!sourceUrl.isBlank()) {
            if (AppConfig.instance?.reportUrlBroken?.value != false) {
                val remoteValue = RemoteConfigManager.getInstance()
                    .getBoolean("report_dash_error")
                ToastUtils.log("Orbix::", "getBoolean::remoteValue=$remoteValue")
                if (remoteValue && errorCode > 0 && !reportedUrls.contains(sourceUrl)) {
                    runCatching {
                        reportedUrls.add(sourceUrl)

                        val json = JSONObject()
                        json.put("user_id", UserPrefs.getUserId())
                        json.put("code", errorCode)
                        val deltaTime =
                            System.currentTimeMillis() - task.downloadStartTime
                        json.put("deltaHours", deltaTime / TimeUnit.HOURS.toMillis(1))
                        json.put("isDash", true)
                        json.put("fromUrl", task.fromUrl)
                        json.put("referer", task.headerReferer)
                        json.put("sourceUrl", task.sourceUrl)
                        val jsonString = json.toString()
                        val exception = UrlBrokenException(jsonString)
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                }
            }
        }
    }
}
