/*
 * Returns the flag unchanged, so a wait filtered by this ends at the first true value.
 */
package ad.platform

/** Matches once the platform reports it is initialized (BaseBannerAdHelper waits on AdPlatform.initialized). */
class PlatformReadyFilter(private val kind: Int, private val value: Any?) : suspend (Boolean) -> Boolean {
    override suspend fun invoke(initialized: Boolean): Boolean = initialized
}
