/*
 * Maps placement names to ad unit ids; filled by AdConfig.parsePlacement and read by AdHelper and
 * the start-up preloader.
 */
package app.ad

object PlacementIds {
    val defaultIdsLazy by lazy {
        AdConfig.MAIN_ID
    }

    // 广告 ID 缓存：placement -> id
    val placementCache = hashMapOf<String, String>()

    /**
     * 根据placement获取广告ID
     * 如果缓存中没有，则：
     * - 对于 startUp_high/startUp_medium/downloading_high/downloading_medium，返回null
     * - 对于其他placement，返回默认广告ID
     */
    fun resolvePlacementId(placement: String): String? {
        // 先查缓存
        val cachedId = placementCache[placement]?.takeIf { it.isNotEmpty() }
        // Whitespace-only ids count as missing. For example, an uncached "exitPlayer" gets
        // MAIN_ID, while an uncached "startUp_high" gets null.
        if (cachedId != null && !cachedId.isBlank()) {
            return cachedId
        }
        
        // 如果都拿不到
        if(placement == "startUp_high" || placement == "startUp_medium" || placement == "downloading_high" || placement == "downloading_medium"){
            return null
        }
        return AdConfig.MAIN_ID
    }
}
