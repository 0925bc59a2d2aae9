/*
 * Reads video sources from the window.initials JSON object embedded in pages of hosts matching any
 * of several keywords. prepareParse gives listed home pages a home button type; otherwise it
 * extracts that JSON and, when it holds a videoEntity, hands it to parseMediasCoroutine on an IO
 * coroutine. refreshTaskUrl re-fetches the page and matches a fresh URL to the task by the file
 * name in its last path segment. MP4 tasks are checked against two MP4 source lists in turn, HLS
 * tasks against the variants of the h264 playlist, and the task is marked valid only when
 * something matches.
 */
package extractors

import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import logging.AppLogger
import app.media.timeline.AdapterParseHelper
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import parse.hls.HlsPlaylistParser
import org.json.JSONObject
import java.util.regex.Pattern

object XhamsterExtractor : BaseExtractor() {
  override fun isSupportedUrl(url: String): Boolean {
    val host = UrlUtils.getHost(url)
    val keywords = listOf("xhamster", "xhday", "xhwide5", "xhms", "xhtech.life", "rioxh.site")
    // This is a substring test on the host, so any subdomain or variant domain containing a
    // keyword matches; a null host never matches.
    return keywords.any { host?.contains(it) == true }
  }

  override fun prepareParse(url: String, html: String, helper: AdapterParseHelper) {
    // The entries checked with endsWith also cover any scheme or subdomain in front of the domain.
    val shouldReport =
      url.endsWith("xhamster.com/") ||
        url == "https://xhday.com/" ||
        url == "https://xhwide5.com/" ||
        url.endsWith("xhamster42.desi/") ||
        url == "https://xhtech.life/" ||
        url == "https://es.xhamsterporno.mx/" ||
        url == "https://rioxh.site/" ||
        url.endsWith("xhamster.desi/")
    if (shouldReport) {
      helper.setParseBtnType("adapter", "nativeBtn", "home")
      return
    }
    if (html.isNullOrBlank()) return
    try {
      // The lazy group stops at the first "}" followed by optional spaces and ";", and "." does
      // not cross newlines, so the object must sit on one line.
      val matcher = Pattern.compile("window.initials\\s*=\\s*(\\{.+?\\})\\s*;").matcher(html)
      if (matcher.find()) {
        val initials = matcher.group(1)
        if (!initials.isNullOrBlank()) {
          // Malformed JSON gives null here, so no parse starts and onParseStart is never called.
          val json = runCatching { JSONObject(initials) }.getOrNull()
          val videoEntity = json?.optJSONObject("videoEntity")
          if (videoEntity != null) {
            helper.onParseStart(url)
            MainScope().launch(Dispatchers.IO) {
              parseMediasCoroutine(videoEntity, json, url, helper)
            }
          }
        }
      }
    } catch (e: Throwable) {
      // Catches only errors raised before launch; this path sets no fallback button.
      AppLogger.error("handleHtml error", e)
    }
  }

  override fun refreshTaskUrl(task: NovaTask) {
    AppLogger.d { "refreshExpiredUrl: ${task.sourceUrl}" }
    val fromUrl = task.fromUrl ?: return
    try {
      val html = fetchPage(fromUrl, null) ?: return
      val matcher = Pattern.compile("window.initials\\s*=\\s*(\\{.+?\\})\\s*;").matcher(html)
      if (!matcher.find()) return
      val initials = matcher.group(1)
      if (initials.isNullOrBlank()) return
      val value = JSONObject(initials)
      // This is the file name without the query, for example "720p.mp4" from ".../v/720p.mp4?t=1",
      // and it is the key every branch compares against.
      val currentName = task.sourceUrl.split("?").first().split("/").last()
      var matched = false
      if (!task.isM3u8) {
        // Each value in this object is taken as a URL, whatever its key.
        val mp4Obj = value.optJSONObject("videoControlsBlock")?.optJSONObject("sources")?.optJSONObject("mp4")
        if (mp4Obj != null) {
          for (key in mp4Obj.keys()) {
            val itemUrl = mp4Obj.getString(key)
            if (!itemUrl.isNullOrBlank() && itemUrl.split("?").first().split("/").last() == currentName) {
              AppLogger.d { "mp4 = $itemUrl" }
              task.sourceUrl = itemUrl
              matched = true
              break
            }
          }
        }
        // The second MP4 source list is tried only when the first found no match.
        if (!matched) {
          val sources =
            value.optJSONObject("xplayerSettings")
              ?.optJSONObject("sources")
              ?.optJSONObject("standard")
          // The mp4 array is used only when there is no h264 array; an empty h264 array still
          // blocks it.
          val arr = sources?.optJSONArray("h264") ?: sources?.optJSONArray("mp4")
          if (arr != null) {
            for (i in 0 until arr.length()) {
              val item = arr.getJSONObject(i)
              // getString throws when "quality" or "url" is missing, which aborts the whole
              // refresh through the outer catch.
              if (item.getString("quality") != "auto") {
                val itemUrl = item.getString("url")
                if (!itemUrl.isNullOrBlank() && itemUrl.split("?").first().split("/").last() == currentName) {
                  AppLogger.d { "refreshUrl = $itemUrl" }
                  task.sourceUrl = itemUrl
                  matched = true
                  break
                }
              }
            }
          }
        }
      } else {
        val hlsUrl =
          value.optJSONObject("xplayerSettings")
            ?.optJSONObject("sources")
            ?.optJSONObject("hls")
            ?.optJSONObject("h264")
            ?.optString("url")
        // optString gives an empty string for a missing key, which this check rejects.
        if (hlsUrl != null && hlsUrl.contains(".m3u8")) {
          val items = HlsPlaylistParser(hlsUrl, fromUrl).parse()
          val match = items?.firstOrNull { it.url.split("?").first().split("/").last() == currentName }
          if (match != null) {
            AppLogger.d { "hls = ${match.url}" }
            task.sourceUrl = match.url
            task.mediaUrlList = match.mediaUrlList
            task.encryptKey = match.encryptKey
            task.encryptionIV = match.encryptionIV
            matched = true
          }
        }
      }
      // Without a match the task keeps its old URL and flags, and no event is sent.
      if (matched) {
        task.urlValid = true
        task.urlExpired = false
        task.sourceUrlRefreshed = true
        val params = Bundle().apply { putString("site", UrlUtils.getHost(fromUrl)) }
        EventAgent.sendPrefixedEvent(params, "web_download_refreshed_url_start")
      }
    } catch (e: Throwable) {
      AppLogger.error("refreshExpiredUrl error", e)
    }
  }
}
