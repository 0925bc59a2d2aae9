/*
 * Relays one sku-type query response to its SkuDetailsQuery. An OK result passes the returned
 * details, and any other code passes null, so the type is still marked finished and the query can
 * complete with the other type's details.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import purchase.PurchaseManager

internal class SkuQueryResponseHandler(
    private val skuType: String,
    private val query: SkuDetailsQuery
) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: List<SkuDetails>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            "Get sku details:$skuDetails($skuType)"
            PurchaseManager.purchasesLiveData
            query.onSkuTypeFetched(skuType, skuDetails)
        } else {
            billingResult.debugMessage
            PurchaseManager.purchasesLiveData
            query.onSkuTypeFetched(skuType, null)
        }
    }
}
