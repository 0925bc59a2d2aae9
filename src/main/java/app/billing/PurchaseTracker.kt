/*
 * Turns billing outcomes into EventAgent events: failures come from onPurchasesUpdated, successes
 * from onPurchaseSucceeded.
 */
package app.billing

import android.content.Context
import app.base.EventAgent
import app.util.BundleUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import storage.LocalStore

/** Logs the outcome of a purchase started from [page] (the remove-ads dialog) for [productId]. */
class PurchaseTracker(val context: Context, val page: String) : LocalStore() {
    /**
     * Null until the caller sets it; the success event uses the callback's own productId, which
     * shadows this field.
     */
    var productId: String? = null

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Every non-OK code, a user cancel included, logs a failure; an OK result sends nothing
        // here, and the purchases list is not read.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            EventAgent.logEvent(context, "vip_subscribe_failed", BundleUtils.of("from", page, "product_id", productId))
        }
    }

    override fun onPurchaseSucceeded(productId: String?, isRestore: Boolean) {
        if (isRestore) {
            EventAgent.logEvent(context, "vip_restore_success", null)
        } else {
            EventAgent.logEvent(context, "vip_subscribe_succeed", BundleUtils.of("from", page, "product_id", productId))
        }
    }
}
