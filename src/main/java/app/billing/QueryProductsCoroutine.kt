/*
 * Fetches the app's product list from the purchase API, keeps the products for this package, and
 * passes their ids to SkuDetailsQuery, whose results reach the product repository through
 * SkuDetailsPublisher. It runs synchronously, so callers put it on a background dispatcher.
 */
package app.billing

import com.synerix.android.purchase.data.ProductsData
import purchase.PurchaseManager

internal class QueryProductsCoroutine(
    private val controller: BillingController
) {

    fun querySkuDetailsAsync() {
        try {
            val execute = PurchaseManager.purchaseApi
                .queryProducts(PurchaseManager.getConfigSettings().appId, "android")
                .execute()
            if (!execute.isSuccessful) {
                return
            }

            val productsData = execute.body() as ProductsData? ?: return
            val products = productsData.products ?: return
            val filteredProducts = mutableListOf<ProductsData.ProductsBean>()
            products.forEach {
                // Products with a null or empty id, or with another package name, are dropped.
                if (!it.product_id.isNullOrEmpty()
                    && it.app_package_name == PurchaseManager.getConfigSettings().packageName
                ) {
                    filteredProducts.add(it)
                }
            }

            // Duplicate ids collapse in the set; an empty set makes SkuDetailsQuery report an
            // empty list.
            SkuDetailsQuery(
                controller.getBillingClient(),
                filteredProducts.map { it.product_id ?: "" }
                    .toSet(),
                SkuDetailsPublisher()
            ).querySkuDetails()
        } catch (e: Exception) {
            // Any exception from the request or the query ends here, and no details are posted.
            PurchaseManager.purchasesLiveData
        }
    }

}
