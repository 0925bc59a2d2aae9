/*
 * Thin extension wrappers: each body calls the BaseExtractor companion, or UrlUtils for the host
 * functions, and adds no logic. Several names map to one helper: extractDuration goes to
 * parseDuration, extractVideoTitle to extractTitle, and extractPoster, extractPosterUrl and
 * extractCoverUrl to getThumbnailUrl.
 */
package extractors

import app.base.UrlUtils
import app.media.timeline.AdapterParseHelper
import parse.load.UrlDataCache

// The extractors call BaseExtractor's page helpers in three forms: on the companion, on an
// extractor, and on the page's text. These are the last two, each the companion's function.

fun BaseExtractor.findMatchingTask(helper: AdapterParseHelper, url: String): UrlDataCache.AdapterCacheProxy? =
    BaseExtractor.findMatchingTask(helper, url)

/**
 * Members win over extensions, so if BaseExtractor has a member with the same signature, a call on
 * an extractor reaches that member instead.
 */
fun BaseExtractor.extractTitle(html: String): String = BaseExtractor.extractTitle(html)

/**
 * Goes to getImageUrl, not to getThumbnailUrl as the poster functions do.
 */
fun BaseExtractor.getImageUrl(html: String): String = BaseExtractor.getImageUrl(html)

fun BaseExtractor.parseDuration(html: String): Float = BaseExtractor.parseDuration(html)

fun BaseExtractor.extractDuration(html: String): Float = BaseExtractor.parseDuration(html)

fun BaseExtractor.extractVideoTitle(html: String): String = BaseExtractor.extractTitle(html)

fun BaseExtractor.extractPoster(html: String): String = BaseExtractor.getThumbnailUrl(html)

fun BaseExtractor.extractPosterUrl(html: String): String = BaseExtractor.getThumbnailUrl(html)

fun BaseExtractor.extractCoverUrl(html: String): String = BaseExtractor.getThumbnailUrl(html)

val BaseExtractor.okHttpClient: okhttp3.OkHttpClient get() = httpClient

fun String.extractTitle(): String = BaseExtractor.extractTitle(this)

fun String.getThumbnailUrl(): String = BaseExtractor.getThumbnailUrl(this)

fun String.parseOgDuration(): Float = BaseExtractor.parseOgDuration(this)

/** The URL argument of the first call `name("...")` in the page. */
fun String.extractCallUrl(name: String): String? = BaseExtractor.findUrlArgument(this, name)

/**
 * The nullable receiver lets these be called on a null string; getHost and host make the same
 * call.
 */
fun String?.getHost(): String? = UrlUtils.getHost(this)

fun String?.host(): String? = UrlUtils.getHost(this)
