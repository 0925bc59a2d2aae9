package app.billing

import android.text.TextUtils

import com.android.billingclient.api.Purchase

import collectionutil.CollectionUtils

import purchase.PurchaseManager

class ConsumeHandler(@JvmField val purchase: Purchase) {

    fun onConsumed(billingResult: com.android.billingclient.api.f_2, purchaseToken: String) {
        // the log message is built, but not written anywhere
        if (billingResult.a == 0) {
            val sb =
                StringBuilder("handleConsumablePurchasesAsync OK[").apply {
                    append(CollectionUtils.elementAtOrNull(0, purchase.b()))
                }.append("](")
                    .append(purchase.c.optString("orderId").let { if (TextUtils.isEmpty(it)) null else it })
                    .append(')').toString()
            PurchaseManager.purchases

        } else {
            val sb =
                StringBuilder("handleConsumablePurchasesAsync fail:")
                    .append(billingResult.b)
                    .toString()
            PurchaseManager.purchases
        }
    }
}
