/*
 * Turns ad lifecycle callbacks into analytics bundles keyed by platform, ad type and unit, then
 * reports to the optional Listener. Each reporting callback builds its bundle first, so
 * onBundleBuilt fires once and then onEventLogged fires once. onLoadStart builds its bundle
 * without buildEventBundle, so it calls onBundleBuilt itself to keep that pairing, and
 * onInitialized reports nothing. buildEventBundle holds the shared key rules, buildBaseBundle
 * reuses them for events without a placement, and addAdMetadata adds the metadata keys to a bundle
 * already built.
 */
package ads.analytics

import ad.base.AdType
import ad.base.AdInfo as AdMetadata
import app.util.BundleUtils
import app.util.BundleUtils as BundleBuilder
import ad.model.AdEarnedReward as EarnedReward
import ad.value.AdValue as PaidInfo
import android.os.Bundle
import app.ads.listener.AbstractAdListener
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException

/**
 * Every event callback returns at once when listener is null, so no bundle is built. The events
 * come under AbstractAdListener's names (what each platform callback means).
 */
class AnalyticsReporter(val listener: Listener?) : AbstractAdListener() {

    /**
     * Always sets ad_platform, ad_type and unit_id, the last even when null, and adds placement
     * and ad_source only when they hold text. For example, placement "" with adSource null gives a
     * bundle with just the first three keys. Notifies onBundleBuilt before returning, so every
     * caller reports one build.
     */
    fun buildEventBundle(
        platform: String,
        adType: String,
        unitId: String?,
        placement: String,
        adSource: String?
    ): Bundle {
        val args = BundleBuilder.create("ad_platform", platform, "ad_type", adType)
        args.putString("unit_id", unitId)
        if (placement.isNotEmpty()) {
            args.putString("placement", placement)
        }
        if (!adSource.isNullOrEmpty()) {
            args.putString("ad_source", adSource)
        }
        listener?.onBundleBuilt()
        return args
    }

    /**
     * Passes an empty placement, so bundles built here never carry a placement key.
     */
    private fun buildBaseBundle(
        platform: String,
        adType: String,
        unitId: String?,
        adSource: String?
    ): Bundle = buildEventBundle(platform, adType, unitId, "", adSource)

    /**
     * Works in place and returns the same bundle it was given, so callers may keep either
     * reference. A null metadata leaves the bundle unchanged; otherwise the four keys are present
     * with null values.
     */
    private fun addAdMetadata(bundle: Bundle, metadata: AdMetadata?): Bundle {
        if (metadata == null) return bundle
        bundle.putString("ad_ecpm", null)
        bundle.putString("segment_id", null)
        bundle.putString("ab_test_id", null)
        bundle.putString("country_code", null)
        return bundle
    }

    override fun onAdClick(
        adType: AdType,
        platform: String,
        unitId: String,
        placement: String,
        adSource: String
    ) {
        val l = listener ?: return
        buildEventBundle(platform, adType.name, unitId, placement, adSource)
        l.onEventLogged()
    }

    override fun onAdClose(
        platform: String,
        adType: AdType,
        unitId: String,
        placement: String,
        adSource: String,
        timeMs: Long,
        metadata: AdMetadata?
    ) {
        val l = listener ?: return
        val bundle = buildEventBundle(platform, adType.name, unitId, placement, adSource)
        // The close duration is stored as decimal text, so 2500 becomes "2500" rather than a long
        // value.
        bundle.putString("time", timeMs.toString())
        addAdMetadata(bundle, metadata)
        l.onEventLogged()
    }

    override fun onAdDismissed(
        adType: AdType,
        platform: String,
        unitId: String,
        placement: String,
        adSource: String
    ) {
        val l = listener ?: return
        buildEventBundle(platform, adType.name, unitId, placement, adSource)
        l.onEventLogged()
    }

    override fun onAdValue(
        platform: String,
        adType: AdType,
        unitId: String,
        placement: String?,
        adSource: String,
        info: PaidInfo
    ) {
        val l = listener ?: return
        // A null placement becomes empty, so the placement key is left out rather than stored as
        // null.
        val bundle = buildEventBundle(platform, adType.name, unitId, placement.orEmpty(), adSource)
        bundle.putFloat("value", info.value.toFloat())
        bundle.putString("currency", info.currency)
        bundle.putString("precisionType", info.precisionType)
        l.onEventLogged()
    }

    override fun onAdLoadFail(
        platform: String,
        adType: AdType,
        unitId: String,
        error: AdLoadFailException?
    ) {
        val l = listener ?: return
        // Load failures have no placement or source. errorCode is null when the exception, its
        // reason or its code is missing.
        buildBaseBundle(platform, adType.name, unitId, null)
            .putString("errorCode", error?.failReason?.code?.toString())
        l.onEventLogged()
    }

    override fun onAdLoadStart(
        platform: String,
        adType: AdType,
        unitId: String
    ) {
        val l = listener ?: return
        buildBaseBundle(platform, adType.name, unitId, null)
        l.onEventLogged()
    }

    override fun onLoadStart(
        timeMs: Long,
        platform: String
    ) {
        val l = listener ?: return
        // Builds its own bundle holding only the platform and time, so it calls onBundleBuilt
        // directly to match the other events.
        BundleUtils.createBundle("ad_platform", platform).putString("time", timeMs.toString())
        l.onBundleBuilt()
        l.onEventLogged()
    }

    override fun onAdLoadSuccess(
        platform: String,
        adType: AdType,
        unitId: String,
        adSource: String?,
        info: PaidInfo?,
        metadata: AdMetadata?,
        timeMs: Long,
        isRetry: Boolean
    ) {
        val l = listener ?: return
        val args = buildBaseBundle(platform, adType.name, unitId, adSource)
        // Revenue keys are added only when a paid value came with the load. The time and retry
        // flag are always written, with isRetry stored as "true" or "false".
        if (info != null) {
            args.putFloat("value", info.value.toFloat())
            args.putString("currency", info.currency)
            args.putString("precisionType", info.precisionType)
        }
        val bundle = addAdMetadata(args, metadata)
        bundle.putString("time", timeMs.toString())
        bundle.putString("is_retry", isRetry.toString())
        l.onEventLogged()
    }

    override fun onAdRewarded(
        platform: String,
        adType: AdType?,
        unitId: String,
        placement: String,
        adSource: String,
        reward: EarnedReward
    ) {
        val l = listener ?: return
        // A null ad type is logged as an empty ad_type string and the event is still reported.
        buildEventBundle(platform, adType?.name.orEmpty(), unitId, placement, adSource)
        l.onEventLogged()
    }

    override fun onAdShowFail(
        platform: String,
        adType: AdType,
        unitId: String,
        placement: String,
        adSource: String,
        error: AdShowFailException?
    ) {
        val l = listener ?: return
        buildEventBundle(platform, adType.name, unitId, placement, adSource)
            .putString("errorCode", error?.failReason?.code?.toString())
        l.onEventLogged()
    }

    override fun onAdShowStart(
        adType: AdType,
        platform: String,
        unitId: String,
        placement: String,
        adSource: String
    ) {
        val l = listener ?: return
        buildEventBundle(platform, adType.name, unitId, placement, adSource)
        l.onEventLogged()
    }

    /**
     * Does nothing and notifies neither listener method.
     */
    override fun onInitialized() {
    }

    /**
     * onBundleBuilt fires as each bundle is built, and onEventLogged fires after the event's keys
     * are all set.
     */
    interface Listener {
        fun onEventLogged()
        fun onBundleBuilt()
    }
}
