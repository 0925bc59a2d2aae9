/*
 * Recognizes Instagram link shapes with regular expressions and sorts a URL into one lower-case
 * LinkType name. The POST, REEL, STORY and AUDIO patterns live in a lazily built map keyed by
 * lower-case enum names, which patternFor reads. classifyUrl tries the post, reel and story checks
 * first, then the picuki and profile patterns, and only then looks at the raw path. The post and
 * reel checks reject anything the story pattern matches, so a story link is never reported as a
 * post or reel. isReachable does a blocking network call on the calling thread.
 */
package app.instagram

import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object InstagramUrls {

    /**
     * Keys go through toLowerName just as patternFor's lookup does; a type with no entry here,
     * such as PICUKI, gets null from patternFor.
     */
    private val patternsByType: Lazy<Map<String, Pattern>> = lazy {
        hashMapOf(
            LinkType.POST.toLowerName() to
                    Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)?(p|tv)/.*"),
            LinkType.REEL.toLowerName() to
                    Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)?reel/.*"),
            LinkType.STORY.toLowerName() to
                    Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)?(stories|s)/.*"),
            LinkType.AUDIO.toLowerName() to
                    Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?)/audio/.*")
        )
    }

    val instagramDomainPattern by lazy {
        Pattern.compile("https?://.*instagram\\.com/.*")
    }

    private fun patternFor(type: LinkType): Pattern? =
        patternsByType.value[type.toLowerName()]

    private val picukiPattern by lazy {
        Pattern.compile("https?://.*picuki\\.com/.*")
    }

    private val profilePattern by lazy {
        Pattern.compile("https?://(www\\.)?instagram\\.com/.+")
    }

    private val audioPattern by lazy {
        Pattern.compile("https?://.*instagram\\.com/reels/audio/.*")
    }

    /**
     * Unlike the POST entry, the segment before p/ or tv/ is required here, so only links such as
     * instagram.com/someuser/p/... match.
     */
    val userPostPattern by lazy {
        Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)(p|tv)/.*")
    }

    val userReelPattern by lazy {
        Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)reel/.*")
    }

    /**
     * Returns the text after /reel/, /p/, /tv/, /stories/ or /s/ up to the last slash after it; a
     * query with no slash before it gets one first, so .../reel/XYZ?utm=1 becomes
     * .../reel/XYZ/?utm=1 and yields XYZ, while .../p/ABC with nothing after it yields null.
     */
    fun extractPathId(url: String): String? {
        val myURL = if (!url.contains("/?")) url.replace("?", "/?") else url
        val matcher = Pattern.compile("(?<=/reel/|/p/|/tv/|/stories/|/s/)(.*)(?=/\\??)").matcher(myURL)
        return if (matcher.find() && matcher.groupCount() > 0) matcher.group(0) else null
    }

    fun classifyUrl(url: String): String {
        val types = when {
            isPostUrl(url) -> LinkType.POST
            isReelUrl(url) -> LinkType.REEL
            isStoryUrl(url) -> LinkType.STORY
            picukiPattern.matcher(url).matches() -> LinkType.PICUKI
            // Profile catches any Instagram URL with a non-empty path that the earlier checks did
            // not match.
            url.isNotEmpty() && !isStoryUrl(url) && !isPostUrl(url) && !isReelUrl(url) &&
                    profilePattern.matcher(url).matches() -> LinkType.PROFILE
            else -> {
                // The path after the domain decides; an empty one (query aside) is the home page.
                val modifiedUrl = url.substringAfter("instagram.com/", ".com/")
                val baseUrl = modifiedUrl.split("/?").firstOrNull() ?: modifiedUrl
                if (!baseUrl.contains("/")) LinkType.HOMEPAGE else LinkType.OTHER
            }
        }
        return types.name.lowercase()
    }

    fun isPostUrl(url: String?): Boolean =
        if (url.isNullOrEmpty()) false
        else if (isStoryUrl(url)) false
        else patternFor(LinkType.POST)?.matcher(url)?.matches() ?: false

    fun isReelUrl(url: String?): Boolean =
        if (url.isNullOrEmpty()) false
        else if (isStoryUrl(url)) false
        else patternFor(LinkType.REEL)?.matcher(url)?.matches() ?: false

    fun isStoryUrl(url: String?): Boolean =
        url?.let { patternFor(LinkType.STORY)?.matcher(it)?.matches() } ?: false

    // Sends a HEAD request to the url; any failure counts as false.
    fun isReachable(url: String?): Boolean {
        if (url == null) return false
        return try {
            val call = OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
            .build().newCall(
                    Request.Builder()
                        .url(url)
                        .method("HEAD", null)
                .build()
            )
            call.execute().isSuccessful
        } catch (e: Throwable) {
            false
        }
    }
}
