/*
 * A click handler shared by two dialogs and chosen by kind. Kind 0 starts the no-ads purchase from
 * a VipDialog, and any other kind only dismisses a ThemedDialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.base.EventAgent
import app.login.ThemedDialog
import app.util.BundleUtils as BundleBuilder
import purchase.PurchaseManager

class PurchaseClickListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dlg = dialog as VipDialog

                // The product list may be null or may lack this SKU. Then no billing flow starts,
                // no event is logged, and the dialog just closes.
                val productList = PurchaseManager.getProductRepository().skuDetails.value
                val productDetails = productList?.firstOrNull { it.sku == "no_ads_20191231" }

                if (productDetails != null) {
                    dlg.billingTracker?.productId = productDetails.sku
                    PurchaseManager.launchBillingFlow(dlg.activity, productDetails)

                    EventAgent.logEvent(
                        dlg.context,
                        "vip_subscribe",
                        BundleBuilder.of("from", dlg.page, "product_id", productDetails.sku)
                    )
                }
                // Runs whether or not a purchase started, and VipDialog.dismiss also logs
                // vip_close.
                dlg.dismiss()
            }

            else -> (dialog as ThemedDialog).dismiss()
        }
    }
}
