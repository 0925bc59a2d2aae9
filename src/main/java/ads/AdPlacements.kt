/*
 * @JvmStatic lets Java call AdPlacements.get directly. A null from the lookup passes through
 * unchanged.
 */
package ads

import app.ad.PlacementIds

/** The ad unit id of a placement (remote config's id, else the default). */
object AdPlacements {
    @JvmStatic
    fun get(placement: String): String? = PlacementIds.resolvePlacementId(placement)
}
