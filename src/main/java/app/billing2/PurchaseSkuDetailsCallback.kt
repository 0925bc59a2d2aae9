package app.billing2

import app.billing.BillingController
import app.billing.SkuDetailsQuery
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import nd.G_2
import nd.w_2
import org.json.JSONObject
import support.CoroutineSupport

class PurchaseSkuDetailsCallback(
    val repository: EntitlementRepository,
    val handler: BillingController,
    val purchase: Purchase,
    val isRestore: Boolean,
) : SkuDetailsQuery.Callback {

    override fun onSkuDetailsLoaded(list: List<SkuDetails>) {
        // Only the first SkuDetails is used, and an empty list sends nothing.
        val skuDetails = list.getOrNull(0) ?: return
        val priceDetails = skuDetails.b
        CoroutineSupport.pendingTime = 0L
        CoroutineSupport.pendingInfo = ""
        val postReceipt = with(repository.api) {
            postReceipt(
                G_2.Companion.a(
                    JSONObject().apply {
                        put(
                            "fetch_token", purchase.a()
                        )
                        put(
                            "is_restore", isRestore
                        )
                        // Only the purchase's first product is sent; JSONObject drops the key when
                        // the value is null.
                        put(
                            "product_id", purchase.b().getOrNull(0)
                        )
                        // This is the price in micros: 4.99 is sent as 4990000.
                        put(
                            "price", priceDetails.optLong("price_amount_micros")
                        )
                        put(
                            "currency", priceDetails.optString("price_currency_code")
                        )
                        put(
                            "product_type", skuDetails.b()
                        )
                        put(
                            "payment_mode", -1
                        )
                    }.toString(),
                    w_2.Companion.b("application/json; charset=utf-8")
                )
            )
        }
        // ReceiptCheckCallback handles the response by acknowledging the purchase and updating
        // entitlements.
        postReceipt.R(
            ReceiptCheckCallback(handler, purchase, skuDetails, isRestore, repository)
        )
    }
}
