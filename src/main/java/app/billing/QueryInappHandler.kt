/*
 * Handles the reply to the in-app purchases query by copying those purchases into a new list. It
 * then checks whether the billing client supports subscriptions, and based on the answer it
 * queries subscriptions into the same list, reports an error, or asks the controller to connect.
 * The list is passed to the callback in every case.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

import purchase.PurchaseManager

import report.ErrorReporter

class QueryInappHandler(
    @JvmField val repository: Any,
    @JvmField val callback: Any,
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesList: List<Purchase>,
    ) {
        val repository = repository as BillingController
        val callback = callback as QueryPurchasesCoroutine.QueryPurchasesCallback
        val validPurchases = ArrayList<Purchase>()
        // the log message is built, but not written anywhere
        val message = "queryPurchasesAsync INAPP results: $purchasesList"
        PurchaseManager.purchases
        validPurchases.addAll(purchasesList)

        // checks whether subscriptions are supported
        val subsSupport = repository.getBillingClient().isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        val responseCode = subsSupport.responseCode
        // -1 leads to connect(), any other nonzero code is reported, and 0 starts the subs query,
        // whose handler appends to validPurchases when its reply arrives.
        if (responseCode != -1) {
            if (responseCode != 0) {
                ErrorReporter.report("isSubscriptionSupported() error: " + subsSupport.debugMessage)
            } else {
                repository.getBillingClient().queryPurchasesAsync("subs", QuerySubsHandler(validPurchases))
            }
        } else {
            repository.connect()
        }
        // The callback runs right after the subs query is started, and it receives the same list
        // object that QuerySubsHandler appends to.
        callback(validPurchases)
    }
}
