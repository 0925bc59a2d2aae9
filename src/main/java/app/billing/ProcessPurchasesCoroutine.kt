/*
 * Walks a list of purchases and starts one sku details query per purchase on the controller's
 * billing client. Each query covers only that purchase's first sku, and its result goes to a
 * PurchaseSkuDetailsCallback built from the entitlement repository, the controller, the purchase
 * and the shouldProcess flag.
 */
package app.billing

import collectionutil.CollectionUtils

import com.android.billingclient.api.Purchase

import app.billing2.PurchaseSkuDetailsCallback

import purchase.PurchaseManager

class ProcessPurchasesCoroutine(
    private val validPurchases: ArrayList<Purchase>,
    private val repository: BillingController,
    private val shouldProcess: Boolean,
) {
    fun processPurchases() {
        // the log messages are built, but not written anywhere
        val message = "processPurchases validPurchases=$validPurchases"
        PurchaseManager.purchases

        validPurchases.forEach {
            // The try covers one purchase at a time, so an exception is printed and the loop moves
            // on to the next purchase.
            try {
                val purchaseMessage = "processPurchases , " +
                    CollectionUtils.elementAtOrNull(0, it.skus) +
                    " isAcknowledged = " + it.isAcknowledged

                val repoLocal = PurchaseManager.entitlementRepository
                val client = repository.getBillingClient()
                // Only the first skus entry is queried. An empty list throws, and the catch absorbs
                // it.
                val skus = setOf(it.skus[0])

                val callback = PurchaseSkuDetailsCallback(
                        repoLocal,
                        repository,
                        it,
                        shouldProcess
                )
                // Each purchase gets its own query, so three purchases start three separate
                // queries.
                SkuDetailsQuery(client, skus, callback).querySkuDetails()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
