/*
 * Receives the result of acknowledging one purchase and writes it, with the purchase's product
 * ids, to the debug log; it changes no state.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class AcknowledgeHandler(val purchase: Purchase) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Log.d("AcknowledgeHandler", "acknowledgePurchase ${purchase.skus}: $billingResult")
    }
}
