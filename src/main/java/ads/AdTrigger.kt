/*
 * Pending triggers keep their insertion order, under the set's own lock. check works on a copy
 * taken under that lock, so ads are shown without holding it, and a trigger set meanwhile waits
 * for the next check. A placement whose ad doesn't show stays pending.
 */
package ads

import app.ad.AdHelper

/**
 * The browser's interstitial triggers: a placement set on (a website change) shows its
 * interstitial at the next check (home page hidden, fragment paused); a shown one is cleared.
 */
object AdTrigger {
    private val pending = LinkedHashSet<String>()

    @JvmStatic
    fun setTrigger(placement: String, on: Boolean) {
        synchronized(pending) { if (on) pending.add(placement) else pending.remove(placement) }
    }

    @JvmStatic
    fun check() {
        val placements = synchronized(pending) { pending.toList() }
        for (placement in placements) {
            if (AdHelper.showInterstitialAd(placement)) setTrigger(placement, false)
        }
    }
}
