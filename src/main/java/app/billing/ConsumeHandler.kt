/*
 * Handles the billing client's reply to a consume request for the purchase given at construction.
 * Response code 0 counts as success and builds a message from the purchase's first sku and its
 * order id; every other code builds a failure message from the result's debug text.
 */
package app.billing

import android.text.TextUtils

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

import collectionutil.CollectionUtils

import purchase.PurchaseManager

class ConsumeHandler(@JvmField val purchase: Purchase) : ConsumeResponseListener {

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // the log message is built, but not written anywhere
        if (billingResult.responseCode == 0) {
            // TextUtils.isEmpty maps an empty order id to null, which StringBuilder appends as the
            // text null; for example, sku coins with an empty id gives
            // handleConsumablePurchasesAsync OK[coins](null).
            val sb =
                StringBuilder("handleConsumablePurchasesAsync OK[").apply {
                    append(CollectionUtils.elementAtOrNull(0, purchase.skus))
                }.append("](")
                    .append(purchase.orderId.let { if (TextUtils.isEmpty(it)) null else it })
                    .append(')').toString()
            PurchaseManager.purchases

        } else {
            val sb =
                StringBuilder("handleConsumablePurchasesAsync fail:")
                    .append(billingResult.debugMessage)
                    .toString()
            PurchaseManager.purchases
        }
    }
}
