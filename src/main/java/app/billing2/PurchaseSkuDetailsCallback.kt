/*
 * Once SKU details for a purchase load, sends its receipt to the purchase API and hands the reply
 * to ReceiptCheckCallback. Only the first SKU detail is used; an empty list ends the call with
 * nothing sent.
 */
package app.billing2

import app.billing.BillingController
import app.billing.SkuDetailsQuery
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import support.CoroutineSupport

class PurchaseSkuDetailsCallback(
    val repository: EntitlementRepository,
    val handler: BillingController,
    val purchase: Purchase,
    val isRestore: Boolean,
) : SkuDetailsQuery.SkuDetailsCallback {

    override fun onSkuDetailsLoaded(list: List<SkuDetails>) {
        val skuDetails = list.getOrNull(0) ?: return
        // Pending state in CoroutineSupport is cleared as soon as details arrive, before the
        // receipt request is made.
        CoroutineSupport.pendingTime = 0L
        CoroutineSupport.pendingInfo = ""
        val postReceipt = with(repository.api) {
            postReceipt(
                JSONObject().apply {
                        put(
                            "fetch_token", purchase.purchaseToken
                        )
                        put(
                            "is_restore", isRestore
                        )
                        put(
                            "product_id", purchase.skus.getOrNull(0)
                        )
                        // The price is sent in micros as the billing library reports it, for
                        // example 1990000 for 1.99 in priceCurrencyCode.
                        put(
                            "price", skuDetails.priceAmountMicros
                        )
                        put(
                            "currency", skuDetails.priceCurrencyCode
                        )
                        put(
                            "product_type", skuDetails.type
                        )
                        put(
                            "payment_mode", -1
                        )
                    }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            )
        }
        // enqueue makes the request asynchronous, so this method returns before the receipt is
        // checked.
        postReceipt.enqueue(
            ReceiptCheckCallback(handler, purchase, skuDetails, isRestore, repository)
        )
    }
}
