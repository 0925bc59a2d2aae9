/*
 * Decides which pages on a fixed set of hosts can be parsed and how. isSupportedUrl accepts a page
 * by its host, isHomePage picks out listing pages by exact URL, and prepareParse turns a video
 * page's HTML into a JavaScript expression that reads the player's conf. When the page is a home
 * page, no web view is cached or no player is found, prepareParse sets a fallback parse-button
 * type on the helper and stops. Otherwise it posts a ScriptEvalTask to the web view with that
 * expression.
 */
package extractors

import app.base.UrlUtils
import app.media.timeline.AdapterParseHelper
import app.common.SourceLogMessage
import logging.AppLogger
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

object ArabSexExtractor : BaseExtractor() {

    /**
     * Ordered from lowest to highest, because nextQuality steps one entry up this list.
     */
    val QUALITIES = listOf("240p", "360p", "480p", "720p", "1080p", "2k", "4k")

    /**
     * Only a quality containing "auto", in any case, is replaced by the entry after index. For
     * example, index 2 with "Auto" gives "720p", while index 6 or a label like "480p" is returned
     * unchanged.
     */
    fun nextQuality(index: Int, currentQuality: String): String {
        return if (currentQuality.contains("auto", ignoreCase = true) && index + 1 < QUALITIES.size) {
            QUALITIES[index + 1]
        } else {
            currentQuality
        }
    }

    /**
     * Returns 0 for a URL with no host or for a host outside this list, which is narrower than
     * isSupportedUrl's. Matching is by substring, so subdomains count too; any other page is
     * measured by the inherited parseDuration.
     */
    fun getDuration(url: String, html: String): Float {
        val host = UrlUtils.getHost(url)
        if (host == null) return 0f

        if (!host.contains("abozeb.com")
            && !host.contains("arabsex.to")
            && !host.contains("fpo.xxx")
            && !host.contains("sex1x.com")
            && !host.contains("xnx33.com")
            && !host.contains("sex-alarabi.com")
            && !host.contains("xlxx69.com")
            && !host.contains("3rabxn.com")
            && !host.contains("x9.rusoska.mobi")
            && !host.contains("x10.rusoska.mobi")
        ) {
            return 0f
        }

        return parseDuration(html)
    }

    /**
     * Whole URLs must match exactly, so an added query, a missing trailing slash or an http scheme
     * is not a home page. Only one listing path is matched by prefix.
     */
    private fun isHomePage(url: String): Boolean = url == "https://sexalarab.com/"
            || url == "https://www.sexalarab.com/"
            || url == "https://sex-arabe.com/"
            || url == "https://www.sex-arabe.com/"
            || url == "https://abozeb.com/"
            || url == "https://www.abozeb.com/"
            || url == "https://fpo.xxx/"
            || url == "https://www.fpo.xxx/"
            || url == "https://cnnamador.com/"
            || url == "https://www.cnnamador.com/"
            || url == "https://cnnamador.com/latest-updates/"
            || url == "https://sex1x.com/"
            || url == "https://www.sex1x.com/"
            || url == "https://arabsex.to/"
            || url == "https://www.arabsex.to/"
            || url == "https://www.xnx33.com/"
            || url == "https://xnx33.com/"
            || url == "https://sex-alarabi.com/"
            || url == "https://www.sex-alarabi.com/"
            || url == "https://xlxx69.com/"
            || url == "https://www.xlxx69.com/"
            || url.startsWith("https://www.xlxx69.com/latest-updates/")
            || url == "https://3rabxn.com/"
            || url == "https://www.3rabxn.com/"
            || url == "https://gulfsexxx.com/"
            || url == "https://www.gulfsexxx.com/"
            || url == "https://mlookalporno.com/"
            || url == "https://www.mlookalporno.com/"
            || url == "https://4kporn.xxx/"
            || url == "https://www.4kporn.xxx/"
            || url == "https://x9.rusoska.mobi/"
            || url == "https://x10.rusoska.mobi/"
            || url == "https://www.aflamk1.net/"

    override fun getReferer(url: String): String {
        // Home pages get an empty string; every other URL gets the same fixed value whatever its
        // host.
        if (isHomePage(url)) return ""
        return "div[class=fp-player]"
    }

    override fun prepareParse(
        pageUrl: String,
        html: String,
        helper: AdapterParseHelper
    ) {
        // Home pages never reach script evaluation; they only get the home button type.
        if (isHomePage(pageUrl)) {
            helper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        val host = UrlUtils.getHost(pageUrl)
        val view = helper.cache?.webView
        // Without a cached web view there is nowhere to run script, and a null host prints as
        // "null" in this template.
        if (view == null) {
            helper.setParseBtnType("common", "nativeBtn", "$host")
            return
        }

        // This is a holder object rather than a plain local because the same instance is handed to
        // ScriptEvalTask below.
        val sb = Ref.ObjectRef<String>()
        sb.element = ""
        var var_name: String? = null

        // A null host matches neither branch, so var_name stays null and the generic kt_player
        // search is used.
        if ((host?.contains("sexalarab.com") == true)
            || (host?.contains("cnnamador.com") == true)
            || (host?.contains("mlookalporno.com") == true)
            || (host?.contains("4kporn.xxx") == true)
        ) {
            // pattern:  var/let var_name = kt_player(...)
            val matcher = Pattern.compile("(?:var|let)\\s*(.*?)=\\s*kt_player").matcher(html)
            // The lazy group takes the text between the keyword and the "=" before kt_player,
            // which is then trimmed. For example, "var player = kt_player(" gives "player".
            if (matcher.find()) {
                var_name = matcher.group(1)?.trim()
            }
        } else if ((host?.contains("abozeb.com") == true)
            || host?.contains("sex1x.com") == true
            || host?.contains("xnx33.com") == true
            || host?.contains("sex-alarabi.com") == true
            || host?.contains("xlxx69.com") == true
            || host?.contains("3rabxn.com") == true
        ) {
            if (html.contains("window['player_obj']")) {
                var_name = "window['player_obj']"
            }
        }

        AppLogger.forest.log(SourceLogMessage(var_name))

        // A found name wins, and its conf property is read: "player" becomes "player.conf".
        if (var_name?.isNotBlank() == true) {
            sb.element = "$var_name.conf"
        } else {
            // The lazy group stops at the first ")", so "kt_player('kt', 'a.swf')" yields "'kt',
            // 'a.swf'". The expression then re-calls kt_player with those arguments and reads
            // .conf.
            val player = Pattern.compile("kt_player\\((.*?)\\)").matcher(html)
            var res: String? = null
            if (player.find()) res = player.group(1)?.trim()

            AppLogger.forest.log(KtPlayerLogMessage(res, 0))

            if (res?.isNotBlank() == true) {
                sb.element = "kt_player($res).conf"
            }
        }

        if (sb.element.isBlank()) {
            helper.setParseBtnType("common", "nativeBtn", host.toString())
        } else {
            // View.post queues the task on the web view's UI thread instead of running it on the
            // calling thread.
            view.post(ScriptEvalTask(view, sb, pageUrl, html, helper))
        }
    }

    /**
     * A null host is unsupported; any host containing a listed name, subdomains included, is
     * accepted.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlUtils.getHost(url) ?: return false
        return host.contains("sexalarab.com")
                || host.contains("sex-arabe.com")
                || host.contains("abozeb.com")
                || host.contains("fpo.xxx")
                || host.contains("cnnamador.com")
                || host.contains("sex1x.com")
                || host.contains("arabsex.to")
                || host.contains("xnx33.com")
                || host.contains("sex-alarabi.com")
                || host.contains("xlxx69.com")
                || host.contains("3rabxn.com")
                || host.contains("gulfsexxx.com")
                || host.contains("mlookalporno.com")
                || host.contains("4kporn.xxx")
                || host.contains("x9.rusoska.mobi")
                || host.contains("x10.rusoska.mobi")
                || host.contains("aflamk1.net")
    }

}
