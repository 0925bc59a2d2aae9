/*
 * Keeps the held entitlement list and a LiveData cache of its valid entries in step with each
 * fetched or receipt-checked batch. updateEntitlements posts purchase issues for network batches,
 * replaces the held list, and posts the valid subset to cacheObserver by merging or replacing.
 * Last, it consumes paid in-app purchases whose entitlement is no longer valid.
 */
package app.billing2

import app.billing.ConsumeHandler
import billing.EntitlementStore
import api.PurchaseApi
import com.android.billingclient.api.ConsumeParams
import com.synerix.android.purchase.data.EntitlementsBean
import purchase.PurchaseManager
import support.CoroutineSupport
import java.util.concurrent.CopyOnWriteArrayList

class EntitlementRepository(
    val api: PurchaseApi,
    snapshot: EntitlementStore,
) {
    val entitlements = CopyOnWriteArrayList<EntitlementsBean>()

    val cacheObserver = EntitlementCacheObserver(snapshot)

    @Volatile
    var cacheLoaded = false

    fun updateEntitlements(
        entitlements: List<EntitlementsBean>,
        cache: Boolean,
        merge: Boolean,
    ) {
        // This is an alias of the live list, not a copy, so the old issue count must be taken
        // before the list is cleared below.
        val oldEntitlements = this.entitlements
        if (!cache) {
            // Post an unhandled account hold / grace period entitlement, or the valid one
            // once such issues are gone.
            val purchasePrefs = PurchaseManager.purchasePrefs
            val issueEntitlement = purchasePrefs.entitlements
            val prefs = purchasePrefs.prefs
            // Account hold is skipped when purchase_issues is 2, and grace period when it is 1;
            // for example, with the flag at 2, a grace-period entitlement is still posted.
            val issue = entitlements.firstOrNull {
                if (it.isAccountHold()) {
                    prefs.getInt("purchase_issues", 0) != 2
                } else {
                    it.isInGracePeriod() && prefs.getInt("purchase_issues", 0) != 1
                }
            }
            if (issue != null) {
                issueEntitlement.postValue(issue)
            } else {
                val oldIssueCount = oldEntitlements.count { it.isInGracePeriod() || it.isAccountHold() }
                val newIssueCount = entitlements.count { it.isInGracePeriod() || it.isAccountHold() }
                val validCount = entitlements.count { it.isValid() }
                // Posts the first valid entitlement only when issues existed before and none
                // remain, for example one old grace-period entry followed by a batch holding one
                // valid entry.
                if (validCount > 0 && newIssueCount == 0 && oldIssueCount > 0) {
                    entitlements.firstOrNull { it.isValid() }?.let { issueEntitlement.postValue(it) }
                }
            }
        }
        if (oldEntitlements != entitlements) {
            oldEntitlements.clear()
            oldEntitlements += entitlements
        }
        // Update cache
        val validList = entitlements.filterTo(arrayListOf(), EntitlementsBean::isValid)
        if (merge) {
            if (validList.isNotEmpty()) {
                // Merging appends to the cached list object itself and reposts it, so duplicates
                // are not removed.
                cacheObserver.postValue((cacheObserver.value ?: arrayListOf()).also {
                    it += validList
                })
            }
        } else {
            if (cacheObserver.value.isNullOrEmpty() || validList != cacheObserver.value) {
                cacheObserver.postValue(validList)
            }
        }
        for (it in entitlements) {
            if (it.isValid()) continue
            val skuDetails = PurchaseManager.productRepository.skuDetails.value
                ?.find { sd -> sd.sku == it.product_identifier } ?: continue
            // Any missing piece skips the entry: an unknown SKU, a type other than inapp, a
            // payment_state other than 1, or no matching purchase.
            if (skuDetails.type != "inapp" || it.payment_state != 1) continue
            val purchase = PurchaseManager.purchases.value?.find { p ->
                p.skus.getOrNull(0) == skuDetails.sku
            } ?: continue
            val client = PurchaseManager.billingClient ?: continue
            CoroutineSupport.toPurchaseList(purchase).forEach {
                "$it" + "handleConsumablePurchasesAsync foreach it is "
                val token = requireNotNull(it.purchaseToken) { "Purchase token must be set" }
                val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()
                client.getBillingClient().consumeAsync(params, ConsumeHandler(it))
            }
        }
    }
}
