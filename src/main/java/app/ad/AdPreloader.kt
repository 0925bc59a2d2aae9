/*
 * Preloads the start-up placements within a time limit, unless PurchaseManager reports the user
 * ad-free.
 */
package app.ad

import android.app.Activity
import purchase.PurchaseManager

/** Loads the start-up placements ahead of the main screen's return-from-home check. */
class AdPreloader {
    suspend fun preload(activity: Activity, timeoutMs: Long) {
        if (PurchaseManager.getInstance().isAdFree()) return
        preloadStartUpAdPlacements(timeoutMs)
    }
}
