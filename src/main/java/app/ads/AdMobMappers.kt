/*
 * Converts the ad SDK's paid-event values, load errors and response metadata into the app's own
 * AdValueInfo, AdErrorInfo and AdInfo types, so callers outside this package deal with no SDK
 * classes. The object keeps no state, and the top-level extension functions only forward the SDK
 * objects to it. Network detection reads the loaded adapter's class name, or the ad source
 * instance name for custom-event adapters.
 */
package app.ads

import app.text.StringUtils
import ad.base.AdInfo
import ads.error.AdErrorInfo
import ad.value.AdValue as AdValueInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

object AdMobMappers {
    
    fun mapAdValue(value: AdValue): AdValueInfo {
        val currencyCode = value.currencyCode
        // Micros become whole currency units, e.g. 2_500_000 micros gives 2.5.
        val valueMicros = value.valueMicros / 1_000_000.0
        // The SDK's precision type is an Int constant, so its decimal text is what is passed on.
        val precisionType = value.precisionType.toString()
        
        return AdValueInfo(currencyCode, valueMicros, precisionType)
    }
    
    fun mapAdError(error: AdError): AdErrorInfo {
        val code = error.code
        val message = error.message
        
        return AdErrorInfo(code, message)
    }
    
    fun mapAdNetwork(responseInfo: ResponseInfo?): AdInfo {
        // Without a response or a loaded adapter there is nothing to classify, so the result is
        // Unknown.
        if (responseInfo == null) return AdInfo.Unknown
        val adapterInfo = responseInfo.loadedAdapterResponseInfo
        if (adapterInfo == null) return AdInfo.Unknown
        
        val adapterClass = adapterInfo.adapterClassName
        
        // Custom-event adapters share one class name across sources, so the source is told apart
        // by its instance name, and one matching neither smaato nor verve is Unknown.
        if (StringUtils.contains(adapterClass, "CustomEventAdapter", false)) {
            val instanceName = adapterInfo.adSourceInstanceName!!
            
            if (StringUtils.contains(instanceName, "smaato", true)) {
                return AdInfo.Smaato
            }
            if (StringUtils.contains(instanceName, "verve", true)) {
                return AdInfo.VerveGroup
            }
            return AdInfo.Unknown
        }
        
        // Checks run top to bottom and the first substring found wins, e.g. a class name
        // containing both "unity" and "bigo" maps to Unity.
        return when {
            StringUtils.contains(adapterClass, "admob", true) -> AdInfo.Admob
            StringUtils.contains(adapterClass, "applovin", true) -> AdInfo.Applovin
            StringUtils.contains(adapterClass, "vungle", true) -> AdInfo.Vungle
            StringUtils.contains(adapterClass, "pangle", true) -> AdInfo.Pangle
            StringUtils.contains(adapterClass, "mintegral", true) -> AdInfo.Mintegral
            StringUtils.contains(adapterClass, "unity", true) -> AdInfo.Unity
            StringUtils.contains(adapterClass, "bigo", true) -> AdInfo.Bigo
            StringUtils.contains(adapterClass, "fyber", true) -> AdInfo.Fyber
            StringUtils.contains(adapterClass, "inmobi", true) -> AdInfo.Inmobi
            StringUtils.contains(adapterClass, "chartboost", true) -> AdInfo.Chartboost
            StringUtils.contains(adapterClass, "smaato", true) -> AdInfo.Smaato
            StringUtils.contains(adapterClass, "verve", true) -> AdInfo.VerveGroup
            else -> AdInfo.Unknown
        }
    }
}

/** The mappers as the banner and full-screen listeners call them, on the SDK's objects. */
fun ResponseInfo?.mapAdNetwork(): AdInfo = AdMobMappers.mapAdNetwork(this)

fun AdError.mapAdError(): AdErrorInfo = AdMobMappers.mapAdError(this)

fun AdValue.mapAdValue(): AdValueInfo = AdMobMappers.mapAdValue(this)
