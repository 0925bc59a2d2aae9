/*
 * Gathers SkuDetails for a set of product ids across the subscription and in-app types and reports
 * one merged list to a callback. querySkuDetails either answers from the repository's cached
 * details or fires two asynchronous queries. Each response comes back through
 * SkuQueryResponseHandler into onSkuTypeFetched, which collects results until both types have
 * finished.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import logging.BillingLogger
import purchase.PurchaseManager

class SkuDetailsQuery(
    private val billingClient: BillingClient,
    private val productIds: Set<String>,
    private val callback: SkuDetailsCallback
) {

    /**
     * Types already answered; the callback fires once both INAPP and SUBS are in this set.
     */
    private val finishedSkuTypes = HashSet<String>()

    private val skuDetails = mutableListOf<SkuDetails>()

    /**
     * Synchronized because the two type responses may arrive on different threads, and both touch
     * the shared set and list.
     */
    @Synchronized
    fun onSkuTypeFetched(
        @BillingClient.SkuType skuType: String, details: List<SkuDetails>?
    ) {
        finishedSkuTypes.add(skuType)
        details?.forEach {
            // An entry whose sku matches one already kept is skipped, so a product returned for
            // both types is listed once.
            if (skuDetails.find { item -> item.sku == it.sku } == null) {
                skuDetails.add(it)
            }
        }
        // For example, SUBS arriving first only logs a wait; INAPP arriving next triggers the
        // callback with the merged list.
        if (finishedSkuTypes.containsAll(listOf(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS))) {
            BillingLogger.log("finishedSkuTypeSet=$finishedSkuTypes, all purchase query finished\n$skuDetails")
            callback.onSkuDetailsLoaded(skuDetails)
        } else {
            BillingLogger.log("finishedSkuTypeSet=$finishedSkuTypes, wait another type")
        }
    }

    fun querySkuDetails() {
        if (productIds.isEmpty()) {
            callback.onSkuDetailsLoaded(emptyList())
            return
        }

        val cachedSkuDetails = PurchaseManager.productRepository.skuDetails.value
            ?.filter { it.sku in productIds }
        // The cache is used only when it covers every requested id; for example, 3 ids with 2
        // cached details go to the network.
        if (cachedSkuDetails != null
            && cachedSkuDetails.size == productIds.size
        ) {
            PurchaseManager.purchasesLiveData
            callback.onSkuDetailsLoaded(cachedSkuDetails)
        } else {
            PurchaseManager.purchasesLiveData
            // Clearing drops details from an earlier round before both queries start.
            skuDetails.clear()
            querySkuDetailsForType(BillingClient.SkuType.SUBS)
            querySkuDetailsForType(BillingClient.SkuType.INAPP)
        }
    }

    private fun querySkuDetailsForType(
        @BillingClient.SkuType skuType: String
    ) = run {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(productIds.toList())
            .setType(skuType)
            .build().also {
                "querySkuDetailsAsync for $productIds($skuType)"
                PurchaseManager.purchasesLiveData
            }
        billingClient.querySkuDetailsAsync(
            params,
            SkuQueryResponseHandler(skuType, this)
        )
    }

    interface SkuDetailsCallback {
        fun onSkuDetailsLoaded(list: List<SkuDetails>)
    }

}
