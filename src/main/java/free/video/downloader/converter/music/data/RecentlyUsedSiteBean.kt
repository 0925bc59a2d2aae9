/*
 * Carries one fixed entry; the social fields default to false and null, so a plain site passes
 * only its site and time.
 */
package free.video.downloader.converter.music.data

/**
 * One entry of the home page's "recently visited" row: a site from the web history, or a social
 * profile from a download task (avatar and blogger URL). The adapter reads the site and the kind
 * through the bean getters getSite() and isSocialType().
 */
class RecentlyUsedSiteBean(
    @JvmField val site: String,
    @JvmField val createTimeMillis: Long,
    @JvmField val isSocialType: Boolean = false,
    @JvmField val avatar: String? = null,
    @JvmField val bloggerUrl: String? = null,
) {
    /**
     * Returns avatar under a second name; nothing is stored separately.
     */
    val avatarUrl: String? get() = avatar

    fun getSite(): String = site

    fun isSocialType(): Boolean = isSocialType
}
