/*
 * Merges newly loaded SKU details into the product repository's shared skuDetails list, then
 * writes the merged list back as a new value.
 */
package iap.subscription

import app.billing.SkuDetailsQuery
import com.android.billingclient.api.SkuDetails
import purchase.PurchaseManager

class SkuListMerger : SkuDetailsQuery.SkuDetailsCallback {
    override fun onSkuDetailsLoaded(list: List<SkuDetails>) {
        val currentList =
            PurchaseManager.productRepository.skuDetails.value?.toMutableList() ?: arrayListOf()
        list.forEach { item ->
            if (currentList.find { it.sku == item.sku } == null) {
                currentList.add(item)
            }
        }
        PurchaseManager.productRepository.skuDetails.value = currentList
    }
}
