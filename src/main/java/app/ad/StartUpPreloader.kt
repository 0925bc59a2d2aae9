/*
 * Tries the three start-up placements in priority order under one shared time budget and stops at
 * the first ad that loads. Afterwards it clears AdHelper's preloadingStartUp and configReady.
 */
package app.ad

import ads.AdManager as AdSdk

/**
 * 按优先级预加载开屏广告
 * @param timeout 总超时时间(毫秒)
 */
suspend fun preloadStartUpAdPlacements(timeout: Long) {

    val placements = listOf("startUp_high", "startUp_medium", "startUp")
    
    val startTime = System.currentTimeMillis()
    
    // 按优先级尝试加载每个ad
    for (placement in placements) {
        val elapsed = System.currentTimeMillis() - startTime
        // Each load gets only the time that is left. With timeout 5000, a first load that fails
        // after 3000 ms leaves about 2000 ms for the next.
        val remaining = timeout- elapsed
        
        if (remaining <= 0) {
            // 总超时已到
            break
        }
        
        // 尝试加载当前placement的广告
        val adId = PlacementIds.resolvePlacementId(placement) ?: continue
        if (adId.isBlank()) continue
        
        val adProvider = AdSdk.platform?.findAd(adId, placement) ?: continue

        val loadedAd = adProvider.loadAdWithTimeout(placement, remaining)
        if (loadedAd != null) {
            break
        }
    }
    
    
    // 预加载结束，重置状态
    AdHelper.preloadingStartUp = false
    AdHelper.configReady.value = false
    
}
