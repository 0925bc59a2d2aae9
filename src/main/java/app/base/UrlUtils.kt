/*
 * Every helper here builds on getHost and shares its rules: a missing scheme is taken as http,
 * hosts are lower-cased, and a URL without a usable host gives null or false. Domain checks accept
 * the domain itself or any subdomain; suffix checks read only the last segment of the path.
 */
package app.base

import android.net.Uri
import app.common.BlockedDomains
import java.net.URLEncoder
import java.util.regex.Pattern

/**
 * Host and site helpers for page and media URLs. A host is the URL's host in lower case; a site
 * is the host without a leading "www." or "m."; a site name is the site's main label
 * ("www.youtube.com" -> "youtube"). Each returns null for a URL without a host.
 */
object UrlUtils {

    @JvmStatic
    fun getHost(url: String?): String? {
        // Null, empty and blank input give null before any parsing.
        if (url.isNullOrBlank()) return null
        val text = url.trim()
        val withScheme = if (text.contains("://")) text else "http://$text"
        val host = try {
            Uri.parse(withScheme).host
        } catch (e: Exception) {
            null
        }
        // An empty host or one containing whitespace gives null.
        return host?.lowercase()?.takeIf { it.isNotEmpty() && it.none(Char::isWhitespace) }
    }

    @JvmStatic
    fun getSite(url: String?): String? {
        val host = getHost(url) ?: return null
        return when {
            host.startsWith("www.") -> host.substring(4)
            host.startsWith("m.") -> host.substring(2)
            else -> host
        }
    }

    @JvmStatic
    fun getSiteName(url: String?): String? {
        val labels = getSite(url)?.split('.') ?: return null
        // The next-to-last label: "news.example.org" gives "example"; a single label such as
        // "localhost" is returned as is.
        return if (labels.size >= 2) labels[labels.size - 2] else labels[0]
    }

    /**
     * This and the next four functions return getHost's answer under other names.
     */
    @JvmStatic
    fun extractHost(url: String?): String? = getHost(url)

    @JvmStatic
    fun host(url: String?): String? = getHost(url)

    @JvmStatic
    fun getDomain(url: String?): String? = getHost(url)

    @JvmStatic
    fun extractDomain(url: String?): String? = getHost(url)

    @JvmStatic
    fun getBareUrl(url: String?): String? = getHost(url)

    /** The URL without its scheme, query and fragment (a key for one page or file). */
    @JvmStatic
    fun simplify(url: String?): String? {
        if (url.isNullOrBlank()) return null
        return url.trim().substringAfter("://").substringBefore('#').substringBefore('?')
    }

    /**
     * This and siteOf return getSite's answer.
     */
    @JvmStatic
    fun extractSite(url: String?): String? = getSite(url)

    @JvmStatic
    fun siteOf(url: String?): String? = getSite(url)

    /** The site as an event parameter value: "NONE" where the URL has no host. */
    @JvmStatic
    fun toEventValue(url: String?): String = getSite(url) ?: "NONE"

    /** Whether the URL's host is the domain or one of its subdomains. */
    private fun isOn(url: String?, vararg domains: String): Boolean {
        val host = getHost(url) ?: return false
        // The dot is required, so "m.facebook.com" is on facebook.com but "notfacebook.com" is
        // not.
        return domains.any { host == it || host.endsWith(".$it") }
    }

    @JvmStatic
    fun isFacebookUrl(url: String?): Boolean = isOn(url, "facebook.com", "fb.watch", "fb.com")

    @JvmStatic
    fun isInstagramUrl(url: String?): Boolean = isOn(url, "instagram.com")

    /**
     * twitter.com hosts count as X as well.
     */
    @JvmStatic
    fun isXUrl(url: String?): Boolean = isOn(url, "x.com", "twitter.com")

    @JvmStatic
    fun isTwitterUrl(url: String?): Boolean = isXUrl(url)

    @JvmStatic
    fun isPinterestUrl(url: String?): Boolean = isOn(url, "pinterest.com", "pin.it")

    @JvmStatic
    fun isGoogleVideoUrl(url: String?): Boolean = isOn(url, "googlevideo.com")

    /** Whether a media URL was requested by the page itself: its Origin header is the page's site. */
    @JvmStatic
    fun matchesOrigin(url: String?, pageUrl: String?, headers: Map<String, String>?): Boolean {
        val origin = getSite(headers?.get("Origin")) ?: return false
        return url != null && origin == getSite(pageUrl)
    }

    /** Sites whose videos play without sound and load their audio as a separate stream. */
    @JvmStatic
    fun isAudioOnlySite(url: String?): Boolean = isOn(url, "reddit.com", "redd.it")

    /** A feed page whose media the timeline parser reads (ParseTimeline's pinterest, tw, facebook). */
    @JvmStatic
    fun isTimelineUrl(url: String?): Boolean = isPinterestUrl(url) || isXUrl(url) || isFacebookUrl(url)

    /** Sites whose links the link parser reads directly (LinkActivity's TikTok, Instagram, X, Pinterest). */
    @JvmStatic
    fun isDirectLinkSite(url: String?): Boolean =
        isOn(url, "tiktok.com") || isInstagramUrl(url) || isXUrl(url) || isPinterestUrl(url)

    /** Sites of the common parse job (app.brasatro: Facebook). */
    @JvmStatic
    fun isBrasaTroSite(url: String?): Boolean = isFacebookUrl(url)

    /** Sites whose full-screen video stays portrait (vertical short videos). */
    @JvmStatic
    fun isPortraitOnly(url: String?): Boolean = isOn(url, "tiktok.com")

    /** YouTube pages, whose media the app doesn't download (the browser's unsupported-site dialog). */
    fun isYoutubeUrl(url: String?): Boolean = isOn(url, "youtube.com", "youtu.be")

    /** Whether the page's download button stays hidden on it: YouTube, whose media the app doesn't download. */
    @JvmStatic
    fun isNeedUpdate(url: String?): Boolean = isYoutubeUrl(url)

    /** Hosts whose page loads may show the browser's interstitial: the social sites the app downloads from. */
    @JvmField
    val patternC: Pattern = Pattern.compile("(^|\\.)(facebook\\.com|fb\\.watch)$")
    @JvmField
    val patternD: Pattern = Pattern.compile("(^|\\.)instagram\\.com$")
    /**
     * Matches x.com and twitter.com with any subdomain.
     */
    @JvmField
    val patternE: Pattern = Pattern.compile("(^|\\.)(x|twitter)\\.com$")
    @JvmField
    val patternF: Pattern = Pattern.compile("(^|\\.)tiktok\\.com$")
    /**
     * Covers both pinterest.com and the pin.it short host.
     */
    @JvmField
    val patternG: Pattern = Pattern.compile("(^|\\.)(pinterest\\.com|pin\\.it)$")

    /** A typed address with a scheme: group 1 the scheme part, group 2 the rest. */
    @JvmField
    val SCHEME_PATTERN: Pattern =
        Pattern.compile("(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)")

    /** Web pages (http or https) that show the browser's banner. */
    @JvmField
    val BANNER_URL_PATTERN: Pattern = Pattern.compile("^https?://", Pattern.CASE_INSENSITIVE)

    /** Host endings (after the first label) of adult sites, besides those starting with "x". */
    @JvmField
    val restrictedTlds = listOf("porn", "sex", "adult")

    /** The source URL without the "timeline==" mark that timeline items carry in their referer. */
    @JvmStatic
    fun getOriginalUrl(url: String?): String = url.orEmpty().removePrefix("timeline==")

    /** An http(s) URL with a host. */
    @JvmStatic
    fun isLinkValid(url: String?): Boolean {
        val scheme = url?.trim()?.substringBefore("://", "")?.lowercase()
        return (scheme == "http" || scheme == "https") && getHost(url) != null
    }

    /**
     * Null is encoded as ""; URLEncoder uses form encoding, so a space becomes "+".
     */
    @JvmStatic
    fun encode(url: String?): String = URLEncoder.encode(url ?: "", "UTF-8")

    /**
     * Compared with suffixOf's lower-case result, so upper-case file names still match.
     */
    private val MEDIA_SUFFIXES = setOf(
        "mp4", "m4v", "webm", "mkv", "mov", "flv", "avi", "3gp", "ts", "m3u8", "m3u", "mpd",
        "mp3", "m4a", "aac", "ogg", "opus", "wav", "flac",
    )
    private val RESOURCE_SUFFIXES = setOf(
        "css", "js", "json", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "woff", "woff2",
        "ttf", "otf", "html", "htm",
    )

    /** The lower-case suffix of the URL's path ("" when it has none). */
    private fun suffixOf(url: String?): String {
        val path = simplify(url)?.substringAfter('/', "") ?: return ""
        return path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
    }

    /** A URL whose path names a media file or a playlist (.mp4, .m3u8, .mp3 ...). */
    @JvmStatic
    fun isMediaUrl(url: String?): Boolean = suffixOf(url) in MEDIA_SUFFIXES

    /** A request that is never media: no http(s) URL, or a page resource (style, script, image, font). */
    /** A page URL that is itself a media file, opened directly. */
    @JvmStatic
    fun isDirectDownloadUrl(url: String?): Boolean = isMediaUrl(url)

    @JvmStatic
    fun isSkippableUrl(url: String?): Boolean = !isLinkValid(url) || suffixOf(url) in RESOURCE_SUFFIXES

    @JvmStatic
    fun isIgnoredUrl(url: String?): Boolean = isSkippableUrl(url)

    /** A request to one of the hosts the browser refuses (BlockedDomains): not sniffed. */
    @JvmStatic
    fun isBlocked(url: String?): Boolean = BlockedDomains.blockedDomains.any { url.orEmpty().contains(it) }

    /** One key per page: the URL without scheme, query and fragment. */
    @JvmStatic
    fun toSingleKey(url: String?): String = simplify(url).orEmpty()
}

/** The host a sniffed item's data-source key names (the page it was found on). */
fun logUrl(url: String?): String = UrlUtils.getHost(url).orEmpty()

/** A URL whose text/plain answer may be a link to the media itself: one that names no media file. */
fun isTextResponseUrl(url: String?): Boolean = !UrlUtils.isMediaUrl(url)

/** The url's host (domain), or null when it has none. */
fun getDomain(url: String?): String? = UrlUtils.getHost(url)
