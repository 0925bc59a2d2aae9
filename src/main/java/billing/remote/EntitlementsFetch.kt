/*
 * Blocks the calling thread, because execute() runs the request synchronously and throws
 * IOException when the call itself fails.
 */
package billing.remote

import api.PurchaseApi
import com.synerix.android.purchase.data.ReceiptData
import okhttp3.CacheControl

/**
 * Reads the entitlements from the HTTP cache only, or from the server only. A failed response
 * gives null; a failed call throws.
 */
fun PurchaseApi.fetchEntitlements(fromCache: Boolean): ReceiptData? {
    // CacheControl's toString gives the header text; FORCE_NETWORK, for example, becomes
    // "no-cache".
    val cacheControl = if (fromCache) CacheControl.FORCE_CACHE else CacheControl.FORCE_NETWORK
    val response = getEntitlements(cacheControl.toString()).execute()
    return if (response.isSuccessful) response.body() else null
}
