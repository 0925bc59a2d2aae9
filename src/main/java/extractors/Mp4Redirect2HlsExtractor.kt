/*
 * Finds the HLS variants behind the single video element on pages of three fixed hosts, where that
 * element's source link redirects to a playlist. prepareParse gives the exact home pages a home
 * button type; for other pages it follows the redirect on an IO coroutine, parses the playlist
 * with HlsPlaylistParser, and names and fills in each variant from the page's title, thumbnail and
 * duration. It then hands the variants to the matching task, or gives that task an empty set and a
 * fallback button when nothing is found or anything throws. refreshTaskUrl repeats the fetch,
 * redirect and parse from the task's page URL and adopts the variant that shares the old source's
 * path key.
 */
package extractors

import android.os.Bundle
import app.analytics.AdapterType
import app.analytics.AnalyticsParams
import app.base.EventAgent
import app.base.UrlUtils
import logging.AppLogger
import app.media.timeline.AdapterParseHelper
import com.synerix.android.downloader.db.task.NovaTask
import download.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import extract.CoroutineHelper
import parse.hls.HlsPlaylistParser
import okhttp3.Request
import org.jsoup.Jsoup
import app.debug.DebugTrace

object Mp4Redirect2HlsExtractor : BaseExtractor() {
  override fun prepareParse(url: String, html: String, helper: AdapterParseHelper) {
    // Only these exact URLs count as home pages; any path or query after them goes on to parsing.
    val isFirstParse = url == "https://ok.porn/" || url == "https://www.pornhat.com/" || url == "https://ok.xxx/"
    if (isFirstParse) {
      helper.setParseBtnType("adapter", "nativeBtn", "home")
      return
    }
    val host = UrlUtils.getHost(url)
    // Called before launching, so the helper is told parsing began even though results arrive
    // later from the IO thread.
    helper.onParseStart(url)
    MainScope().launch(Dispatchers.IO) {
      try {
        val items = mutableListOf<DownloadItem>()
        val doc = Jsoup.parse(html)
        val videoElement = doc.selectFirst("video[id=my-video]")
        if (videoElement != null) {
          val dur = parseDuration(html)
          val thumbnail = getThumbnailUrl(html)
          val title = extractTitle(html)
          AppLogger.d { "parseL=${dur}, title=${title}, thumbnail = $thumbnail" }
          val videoUrl = videoElement.getElementsByTag("source").firstOrNull()?.attr("src")
          if (!videoUrl.isNullOrBlank()) {
            val response = okHttpClient.newCall(Request.Builder().url(videoUrl).build()).execute()
            // Closed at once, because only the status and the final request URL are used and
            // neither needs the body.
            response.close()
            if (response.isSuccessful) {
              // The source link redirects; the final request URL points at the playlist
              val finalUrl = response.request.url.toString()
              AppLogger.d { "redirect = $finalUrl" }
              // A redirect that lands anywhere else, such as a plain MP4 file, yields no items and
              // ends in the fallback branch below.
              if (finalUrl.contains("/hls/") || finalUrl.contains(".m3u")) {
                val results = HlsPlaylistParser(finalUrl, url, duration = dur).parse()
                if (results != null) {
                  for (item in results) {
                    val label = item.label
                    // For example, title "Clip" with label "720p" gives "Clip_720p.mp4", and a
                    // blank label gives "Clip.mp4".
                    val fileName =
                      if (label.isNullOrBlank()) {
                        "$title.mp4"
                      } else {
                        "${title}_$label.mp4"
                      }
                    item.fileName = fileName
                    item.parseInfo = "link_parse==$host"
                    // A negative size from the parser is stored as 0 instead.
                    if (item.fileSize < 0L) {
                      item.fileSize = 0L
                    }
                    item.adapterName = "dialog_adapter"
                    item.extractorName = "Mp4Redirect2HlsExtractor"
                    AnalyticsParams.report("server===$host", url)
                    // Items of type 3 are left out entirely and get no thumbnail or duration.
                    if (item.type != 3) {
                      item.thumbnail = thumbnail
                      // The playlist's own duration is kept when positive; otherwise the duration
                      // parsed from the page is used.
                      if (item.duration <= 0f) {
                        item.duration = dur.toDouble()
                      }
                      // Inserting at the front reverses the parser's order, so the last variant
                      // returned is listed first.
                      items.add(0, item)
                    }
                  }
                  AppLogger.d { "result = ${items.size}" }
                }
              }
            }
          }
        }
        // Reached when there is no video element, the source is blank, the request fails, the
        // redirect is not HLS, or parsing returns null; with no matching task nothing is updated.
        if (items.isEmpty()) {
          val task = findMatchingTask(helper, url)
          if (task != null) {
            task.updateDefault(LinkedHashSet())
            helper.setParseBtnType("common", "nativeBtn", "fallback")
          }
          return@launch
        }
        DebugTrace.record(AdapterType.ADAPTER, url)
        // With no task for this URL, the found items are dropped.
        val task = findMatchingTask(helper, url) ?: return@launch
        // The whole set is stored first, and then each item is also added through addParseInfo.
        task.updateDefault(items.toSet())
        CoroutineHelper.collectItems(items) { item -> task.addParseInfo(item, false) }
      } catch (e: Throwable) {
        // Any failure gets the same empty-set and fallback handling as an empty result.
        AppLogger.error("handleHtml error", e)
        val task = findMatchingTask(helper, url)
        if (task != null) {
          task.updateDefault(LinkedHashSet())
          helper.setParseBtnType("common", "nativeBtn", "fallback")
        }
      }
    }
  }

  override fun isSupportedUrl(url: String): Boolean {
    val host = UrlUtils.getHost(url) ?: ""
    // Hosts must match exactly, so other subdomains are rejected.
    return host == "ok.porn" || host == "www.pornhat.com" || host == "ok.xxx"
  }

  override fun refreshTaskUrl(task: NovaTask) {
    AppLogger.d { "refreshExpiredUrl: ${task.sourceUrl}" }
    // Without the page URL the task was parsed from, there is nothing to re-fetch.
    val fromUrl = task.fromUrl ?: return
    try {
      val html = fetchPage(fromUrl, null) ?: return
      val doc = Jsoup.parse(html)
      val video = doc.selectFirst("video[id=my-video]") ?: return
      val videoUrl = video.getElementsByTag("source").firstOrNull()?.attr("src")
      if (videoUrl.isNullOrBlank()) return
      val response = okHttpClient.newCall(Request.Builder().url(videoUrl).build()).execute()
      response.close()
      if (!response.isSuccessful) return
      val finalUrl = response.request.url.toString()
      AppLogger.d { "redirect = $finalUrl" }
      if (!finalUrl.contains("/hls/") && !finalUrl.contains(".m3u")) return
      val items = HlsPlaylistParser(finalUrl, fromUrl).parse() ?: return
      val segments = task.sourceUrl.split("?").first().split("/")
      // The key is the second-to-last path segment without the query, for example "abc123" from
      // ".../hls/abc123/index.m3u8?t=1".
      val key = segments[segments.size - 2]
      // This is a substring test, so the first variant whose URL contains the key anywhere is
      // taken.
      val match = items.firstOrNull { it.url.contains(key) }
      if (match != null) {
        AppLogger.d { "hls = ${match.url}" }
        // The encryption fields are replaced along with the URL so the task matches the new
        // playlist. The event below is sent only when a match is found.
        task.sourceUrl = match.url
        task.mediaUrlList = match.mediaUrlList
        task.encryptKey = match.encryptKey
        task.encryptionIV = match.encryptionIV
        task.urlValid = true
        task.urlExpired = false
        task.sourceUrlRefreshed = true
        val params = Bundle().apply { putString("site", UrlUtils.getHost(fromUrl)) }
        EventAgent.sendPrefixedEvent(params, "web_download_refreshed_url_start")
      }
    } catch (e: Throwable) {
      // Failures leave the task unchanged.
      AppLogger.error("refreshExpiredUrl error", e)
    }
  }
}
