package app.billing2

import Ud.J_2
import Ud.d_2
import Ud.f_2
import app.billing.AcknowledgeHandler
import app.billing.BillingController
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.synerix.android.purchase.data.EntitlementsBean
import com.synerix.android.purchase.data.ReceiptData
import purchase.PurchaseManager

class ReceiptCheckCallback(
    val billingHandler: BillingController, val purchase: Purchase,
    val skuDetails: SkuDetails, val isRestore: Boolean,
    val callback: EntitlementRepository,
) : f_2<ReceiptData> {

    override fun b(call: d_2<ReceiptData>, response: J_2<ReceiptData>) {
        val result = response.b
        with(response.a) {
            // The purchase is acknowledged only when p holds; a null token throws here.
            if (p) {
                val token = requireNotNull(purchase.a()) { "Purchase token must be set" }
                val params = com.android.billingclient.api.b_2()
                params.a = token
                billingHandler.getBillingClient().a(params, AcknowledgeHandler(purchase))
                // The purchase is recorded locally only if at least one returned entitlement is
                // valid.
                if (result?.entitlements?.firstOrNull(EntitlementsBean::isValid) != null) {
                    PurchaseManager.localStore?.recordPurchase(skuDetails.a(), isRestore)
                }
            }
        }
        "$result" + "checkReceipts onResponse:"
        // This runs for every response. A null result gives an empty list, which clears the
        // in-memory entitlements but leaves the merged cache untouched.
        callback.updateEntitlements(
            entitlements = result?.entitlements?.toMutableList() ?: arrayListOf(),
            cache = false,
            merge = true,
        )
    }

    override fun a(call: d_2<ReceiptData>, t: Throwable) {
        // Failed receipt checks are ignored.
    }
}
