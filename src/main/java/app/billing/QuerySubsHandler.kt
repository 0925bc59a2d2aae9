/*
 * Appends the subscription purchases from a query reply to the list it was given, which must be an
 * ArrayList<Purchase>. The billing result is not consulted, so whatever list arrives is added as
 * it is.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

import purchase.PurchaseManager

class QuerySubsHandler(@JvmField val purchases: Any) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        subPurchasesList: List<Purchase>,
    ) {
        (purchases as ArrayList<Purchase>).addAll(subPurchasesList)
        // the log message is built, but not written anywhere
        val message = "queryPurchasesAsync SUBS results: $subPurchasesList"
        PurchaseManager.purchases
    }
}
