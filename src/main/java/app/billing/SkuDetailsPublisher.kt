/*
 * Forwards loaded SKU details to the product repository's LiveData by posting, so any thread can
 * call it.
 */
package app.billing

import com.android.billingclient.api.SkuDetails
import purchase.PurchaseManager

internal class SkuDetailsPublisher : SkuDetailsQuery.SkuDetailsCallback {
    override fun onSkuDetailsLoaded(list: List<SkuDetails>) {
        PurchaseManager.productRepository.skuDetails.postValue(list)
    }
}
