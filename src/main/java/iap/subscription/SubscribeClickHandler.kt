/*
 * Handles a subscribe click by picking the monthly or yearly trial product from the selected plan.
 * If that product's details are loaded, it starts the billing flow and logs a vip_subscribe event
 * with the page and product.
 */
package iap.subscription

import android.os.Bundle
import app.base.EventAgent
import free.video.downloader.converter.music.iap.IapGeneralActivity
import purchase.PurchaseManager

class SubscribeClickHandler(val activity: IapGeneralActivity) :
    Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        activity.productId = if (activity.binding.monthlyPlan.isSelected) {
            "monthly_downloader_app_vip_7_trial"
        } else "yearly_downloader_app_vip_7_trial"
        val productList = PurchaseManager.productRepository.skuDetails.value
        // If skuDetails is still null or lacks the product, the click only sets productId.
        productList?.find {
            it.sku == activity.productId
        }?.let {
            activity.pendingPurchase = true
            PurchaseManager.launchBillingFlow(activity, it)
            val bundle = Bundle().apply {
                putString("from", activity.pageName)
                putString("product_id", it.sku)
            }
            EventAgent.logEvent(activity, "vip_subscribe", bundle)
        }
        return Unit
    }
}
