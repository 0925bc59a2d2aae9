/*
 * Loads an ad through a platform, retrying a bounded number of times. Each attempt of load waits
 * for the platform's initialized flow to emit true and reports the attempt to the platform's
 * adLoader. It then calls the subclass's createAd. A non-null ad goes to onAdLoaded and is
 * reported as a success, with the elapsed time and whether it came from a retry, before it is
 * returned.
 */
package ad.base

import ad.log.AdLogger
import ad.network.AdNetwork
import ad.platform.AdPlatform
import android.content.Context
import android.os.SystemClock
import com.synerix.android.basead3.exception.AdLoadFailException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

abstract class AdFactory<T : Ad>(val factory: AdPlatform, val adType: AdType) {

    abstract suspend fun createAd(context: Context, adId: String): T?

    suspend fun load(
        context: Context,
        adId: String,
        maxRetries: Int,
        onAdLoaded: (T) -> Unit,
        onException: (Throwable) -> Unit
    ): T? {
        // An attempt counts whether createAd returned null or threw. If maxRetries is 0 or less,
        // the loop never runs and null is returned.
        var retryCount = 0
        while (retryCount < maxRetries && coroutineContext.isActive) {

            // 等待 admob 初始化完成
            AdLogger.provider?.invoke()?.debug {
                "$adType($adId)(${this::class.java.simpleName}) wait admob initialization"
            }
            // Suspends until initialized emits true; this check repeats on every attempt.
            factory.initialized.filter { it }.first()

            AdLogger.provider?.invoke()?.debug {
                "$adType($adId)(${this::class.java.simpleName}) admob initialized"
            }

            // 开始加载广告
            val startTime = SystemClock.elapsedRealtime()
            val tracker = factory.adLoader
            factory.prepareInitialization()
            tracker.onAdLoaded(AdNetwork.Admob.name, adType, adId)
            var ad: T? = null
            try {
                ad = createAd(context, adId)
            } catch (t: Throwable) {
                // Exceptions are swallowed and the load is retried. The exception is an
                // AdLoadFailException on the last attempt: with maxRetries 3 that is retryCount 2.
                // There onException runs, the failure is reported and the exception is rethrown.
                if (retryCount == maxRetries - 1 && t is AdLoadFailException) {
                    onException(t)
                    val failTracker = factory.adLoader
                    factory.prepareInitialization()
                    failTracker.onAdLoadFailed(AdNetwork.Admob.name, adType, adId, t)
                    throw t
                }
            }

            if (ad != null) {
                onAdLoaded(ad)
                val duration = SystemClock.elapsedRealtime() - startTime
                // Ads that are not a BaseAd are logged with provider "Unknown".
                val provider = (ad as? BaseAd)?.createView()?.name ?: "Unknown"
                val successTracker = factory.adLoader
                factory.prepareInitialization()
                successTracker.onAdLoadSuccess(
                    AdNetwork.Admob.name, adType, adId, provider, null, null, duration, retryCount > 0
                )
                return ad
            }
            retryCount++
        }
        // Reached when every attempt gave no ad, or when the coroutine was cancelled between
        // attempts.
        return null
    }

}
