/*
 * Builds the table of ad units from a JSON config string. Two built-in entries go in first and are
 * copied as defaults. Each known placement key's "id" is then recorded both here and in
 * PlacementIds.placementCache, which resolvePlacementId later reads. Any exception while parsing
 * resets the table to the two defaults.
 */
package app.ad

import ad.base.AdEntityInfo
import ad.base.AdType
import org.json.JSONObject
import java.util.LinkedHashMap

open class AdConfig(config : String) {

    /**
     * Keyed by ad unit id, not placement name, so placements that share an id collapse into one
     * entry. Insertion order is kept, and a key that is put again stays in its first position.
     */
    val adsByPlacement = LinkedHashMap<String, AdEntityInfo>()

    val defaultAdsLazy by kotlin.lazy {
        mutableMapOf<String, AdEntityInfo>()
    }

    init {
        try {
            val adIdStartupHigh = PlacementIds.defaultIdsLazy
            val adIdStartupMedium = PlacementIds.defaultIdsLazy

            adsByPlacement[adIdStartupHigh] = AdEntityInfo(AdType.AppOpen, adIdStartupMedium)
            adsByPlacement[ADMOB_INTERSTITIAL_ID] = AdEntityInfo(AdType.Native, ADMOB_INTERSTITIAL_ID)
            defaultAdsLazy.putAll(adsByPlacement)

            val config = JSONObject(config)

            parsePlacement("startUp_high", config)
            parsePlacement( "startUp_medium", config)
            parsePlacement("startUp", config)
            parsePlacement("downloading_high", config)
            parsePlacement( "downloading_medium", config)
            parsePlacement("downloading", config)
            parsePlacement("downloadList", config)
            parsePlacement("exitPlayer", config)
            parsePlacement("websiteChanged", config)

        } catch (e: Throwable) {
            adsByPlacement.clear()
            adsByPlacement.putAll(defaultAdsLazy)
        }
    }

    fun parsePlacement(placementKey: String, config: JSONObject) {
        val placementObj = config.optJSONObject(placementKey)
        placementObj?.let {
            val adId = it.optString("id")
            if (adId.isNullOrBlank()) {
                return
            }
            // Example: {"startUp":{"id":"x"}} adds an Interstitial entry under "x" and caches
            // startUp → x. An id equal to MAIN_ID replaces the default AppOpen entry.
            adsByPlacement[adId] = AdEntityInfo(AdType.Interstitial, adId)
            PlacementIds.placementCache[placementKey] = adId

        }
    }

    companion object {
        const val MAIN_ID = "ca-app-pub-0000000000000000/0000000001"
        const val ADMOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000002"
    }
}
