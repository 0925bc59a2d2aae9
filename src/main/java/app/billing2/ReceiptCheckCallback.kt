/*
 * Handles the server's receipt-check reply. On a successful HTTP response it acknowledges the
 * purchase with the billing client and, if any returned entitlement is valid, reports the purchase
 * as succeeded to the local store. Whatever the status, the returned entitlements, or an empty
 * list, are then merged into the repository as non-cache data.
 */
package app.billing2

import app.billing.AcknowledgeHandler
import app.billing.BillingController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.synerix.android.purchase.data.EntitlementsBean
import com.synerix.android.purchase.data.ReceiptData
import purchase.PurchaseManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReceiptCheckCallback(
    val billingHandler: BillingController, val purchase: Purchase,
    val skuDetails: SkuDetails, val isRestore: Boolean,
    val callback: EntitlementRepository,
) : Callback<ReceiptData> {

    override fun onResponse(call: Call<ReceiptData>, response: Response<ReceiptData>) {
        val result = response.body()
        with(response) {
            // The purchase is acknowledged only on a successful response; a null token throws here.
            if (isSuccessful) {
                val token = requireNotNull(purchase.purchaseToken) { "Purchase token must be set" }
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                billingHandler.getBillingClient().acknowledgePurchase(params, AcknowledgeHandler(purchase))
                if (result?.entitlements?.firstOrNull(EntitlementsBean::isValid) != null) {
                    PurchaseManager.localStore?.onPurchaseSucceeded(skuDetails.sku, isRestore)
                }
            }
        }
        "$result" + "checkReceipts onResponse:"
        // With merge true, an empty or failed body removes nothing from the cache but still
        // replaces the repository's held list, so an error response empties it.
        callback.updateEntitlements(
            entitlements = result?.entitlements?.toMutableList() ?: arrayListOf(),
            cache = false,
            merge = true,
        )
    }

    override fun onFailure(call: Call<ReceiptData>, t: Throwable) {
        // Failed receipt checks are ignored.
    }
}
