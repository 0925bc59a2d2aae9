/*
 * Reports ad lifecycle callbacks from AbstractAdListener to EventAgent as analytics events, most
 * of them tagged with unit id, ad type name and platform. onAdValue also keeps two running totals
 * in adValuePrefs. One is a total across all units, reported and reset once seven days have passed
 * since its window opened. The other is a per-unit total for the current day, reported and reset
 * as soon as it exceeds 0.1. Both totals persist between calls and are skipped when adValuePrefs
 * is null.
 */
package app.ad

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import androidx.core.content.edit
import app.base.EventAgent
import app.ads.listener.AbstractAdListener
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import ad.base.AdType
import ad.base.AdInfo
import ad.value.AdValue
import free.video.downloader.converter.music.App
import prefs.LanguageMap
import java.util.concurrent.TimeUnit

class AdAnalyticsListener: AbstractAdListener() {
    override fun onAdLoadStart(platform: String, adType: AdType, adUnitId: String) {
        super.onAdLoadStart(platform, adType, adUnitId)
        EventAgent.logAppEvent(
            "ad_load_c", Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
            }
        )
    }

    override fun onAdLoadSuccess(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String?,
        adValue: AdValue?,
        loadInfo: AdInfo?,
        loadTime: Long,
        isRetry: Boolean
    ) {
        super.onAdLoadSuccess(platform, adType, adUnitId, placement, adValue, loadInfo, loadTime, isRetry)
        EventAgent.logAppEvent(
            "ad_load_success_c", Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                // The retry flag is sent as the string "true" or "false", not as a boolean bundle
                // entry.
                putString("is_retry", isRetry.toString())
            }
        )
    }

    override fun onAdLoadFail(
        platform: String,
        adType: AdType,
        adUnitId: String,
        e: AdLoadFailException?
    ) {
        super.onAdLoadFail(platform, adType, adUnitId, e)
        EventAgent.logAppEvent(
            "ad_load_fail_c", Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
            }
        )
    }


    override fun onAdValue(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String?,
        adSource: String,
        adValue: AdValue,
    ) {
        super.onAdValue(platform, adType, adUnitId, placement, adSource, adValue)
        val currency = adValue.currency
        // The value is converted to Float once, and that same number feeds the ad_value event and
        // both running totals below.
        val valueMicros = adValue.value.toFloat()
        EventAgent.logAppEvent("ad_value", Bundle().apply {
            putString("precisionType", adValue.precisionType)
            putString("unit_id", adUnitId)
            putFloat("value", valueMicros)
            putString("currency", currency)
            // Language is read from common_sp on every call and attached only when App.instance
            // exists and the stored value is non-blank, after going through
            // LanguageMap.languageNameOrTag.
            val language = App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                ?.getString("locale_language", "")
            if (language != null && !language.isBlank()) {
                putString("language", LanguageMap.languageNameOrTag(language))
            }
        })
        // Accumulates the ad value and reports the sum once the period has passed
        val prefs = adValuePrefs
        prefs?.run {
            // The total for the seven-day window already includes the value just received before
            // any branch decides whether to report it.
            var accumulatedAdValue =
                getFloat("ad_value_accumulated", 0f) +
                    valueMicros
            val sevenDays =
                TimeUnit.DAYS.toMillis(7)
            val firstTimeStamp =
                getLong("ad_value_timestamp", 0L)
            // A zero timestamp means no window has started yet, so the else branch opens one now
            // with this value as its first amount.
            if (firstTimeStamp != 0L) {
                // Example: the window started eight days ago, 0.30 is stored and 0.05 arrives.
                // 0.35 is reported as ad_7day_value, the stored total becomes 0 and the window
                // restarts now, so the 0.05 is not carried into the new window.
                if (System.currentTimeMillis() -
                    firstTimeStamp >= sevenDays
                ) {
                    edit {
                        putLong("ad_value_timestamp", System.currentTimeMillis())
                            .putFloat("ad_value_accumulated", 0f)
                    }
                    EventAgent.sendPrefixedEvent(Bundle().apply {
                        putFloat("value", accumulatedAdValue)
                    }, "ad_7day_value")
                } else {
                    // Still inside the window, so only the total is updated and the start
                    // timestamp stays as it was.
                    edit {
                        putFloat("ad_value_accumulated", accumulatedAdValue)
                    }
                }
            } else {
                edit {
                    putLong("ad_value_timestamp", System.currentTimeMillis())
                        .putFloat("ad_value_accumulated", accumulatedAdValue)
                }
            }
        }

        // Sums the unit's value of the day; once it passes the limit it is reported and reset
        val oneDayValue: Float? = adValuePrefs?.let { prefs ->
            val oneDayLimit = 0.1f
            var accumulatedAdValue = 0f
            var reachedValue: Float? = null
            // Each unit has its own record-time key and keeps its daily sum under a key equal to
            // the unit id itself.
            val timeRecordKey = "ad_time_record_${adUnitId}"
            val lastRecordTime =
                prefs.getLong(timeRecordKey, 0L)
            prefs.edit {
                // A record time from any earlier day, or the 0 default on first use, restarts the
                // sum from zero instead of reading the old stored amount.
                if (DateUtils.isToday(lastRecordTime)) {
                    accumulatedAdValue =
                        prefs.getFloat(adUnitId, 0f)
                } else {
                    // Written only when a new day starts, so the record time marks the first value
                    // of the day, not the latest.
                    putLong(timeRecordKey, System.currentTimeMillis())
                }
                accumulatedAdValue += valueMicros
                // Example: 0.08 is stored today and 0.03 arrives. The sum 0.11 exceeds 0.1, so the
                // stored sum resets to 0 and 0.11 is returned for reporting. A sum of exactly 0.1
                // is kept and not reported.
                if (accumulatedAdValue > oneDayLimit) {
                    putFloat(adUnitId, 0f)
                    reachedValue = accumulatedAdValue
                } else {
                    putFloat(adUnitId, accumulatedAdValue)
                }
            }
            reachedValue
        }
        // Null when the limit was not crossed or adValuePrefs is null, and in that case no event
        // is sent.
        if (oneDayValue != null) {
            EventAgent.logAppEvent("ad_one_day_value", Bundle().apply {
                putFloat("value_1day", oneDayValue)
            })
        }
    }

    override fun onAdShowFail(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String,
        adSource: String,
        e: AdShowFailException?
    ) {
        super.onAdShowFail(platform, adType, adUnitId, placement, adSource, e)
        EventAgent.logAppEvent(
            "ad_failed_to_show", Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                putString("placement", placement)
            }
        )
    }

    override fun onAdImpression(
        adType: AdType,
        platform: String,
        adUnitId: String,
        placement: String,
        adSource: String
    ) {

        // Impression events are the only ones here that carry both adSource and placement.
        EventAgent.logAppEvent(
            "ad_impression_c", Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                putString("adSource", adSource)
                putString("placement", placement)
            }
        )
    }

    override fun onAdClose(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String,
        adSource: String,
        showDurationMs: Long,
        showInfo: AdInfo?
    ) {
        super.onAdClose(platform, adType, adUnitId, placement, adSource, showDurationMs, showInfo)
        EventAgent.logAppEvent(
            "ad_close_c", Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                putString("placement", placement)
            }
        )
    }

    override fun onAdClick(
        adType: AdType,
        platform: String,
        adUnitId: String,
        placement: String,
        adSource: String
    ) {
        super.onAdClick(adType, platform, adUnitId, placement, adSource)
        EventAgent.logAppEvent(
            "ad_click_c", Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                putString("adSource", adSource)
            }
        )
    }
}
