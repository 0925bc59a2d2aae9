/*
 * Base for purchase listeners whose callbacks default to doing nothing, so a subclass overrides
 * only the events it needs.
 */
package storage

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * The screen that started a purchase listens here: every purchase update, then a purchase that
 * the server confirmed.
 */
abstract class LocalStore {
    open fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {}

    open fun onPurchaseSucceeded(productId: String?, isRestore: Boolean) {}
}
