/*
 * Starts a purchase refresh: queryPurchases asks the billing client for in-app purchases, and
 * QueryInappHandler then hands the gathered list to QueryPurchasesCallback. The callback takes the
 * account id attached to the first purchase; when that id is non-empty and differs from the user
 * id manager's current id, it sends the id to the user id service. It then asks the controller to
 * acknowledge the purchases and publishes the list to PurchaseManager.purchases.
 */
package app.billing

import com.android.billingclient.api.Purchase

import collectionutil.CollectionUtils

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import purchase.PurchaseManager

import user.UserIdCallback

class QueryPurchasesCoroutine(
    private val repository: BillingController,
) {
    class QueryPurchasesCallback(
        private val repository: BillingController,
    ) : Function1<Any?, Any> {
        /**
         * p1 must be an ArrayList<Purchase>. An empty list skips the user id step but still goes
         * through acknowledgement and publishing.
         */
        override fun invoke(p1: Any?): Any {

            (p1 as ArrayList<Purchase>).let {
                if (p1.isNotEmpty()) {
                    (CollectionUtils.elementAtOrNull(0, it) as Purchase?)?.let {

                        val accountIdentifiers = it.accountIdentifiers

                        val accountId = accountIdentifiers?.obfuscatedAccountId
                        if (accountId != null && accountId.isNotEmpty()) {
                            val userIdManager = PurchaseManager.userIdManager
                            if (accountId != userIdManager.userId() && accountId.isNotEmpty()) {

                                // For example, account id a1 produces the body {"user_id":"a1"}
                                // sent as application/json, and UserIdCallback is built with that
                                // same id.
                                val jsonObject = JSONObject().apply {
                                    put("user_id", accountId)
                                }

                                val requestBody =
                                    jsonObject.toString().toRequestBody(
                                        "application/json; charset=utf-8".toMediaType()
                                    )

                                userIdManager.service.updateUserId(
                                    requestBody
                                ).enqueue(UserIdCallback(accountId))
                            }
                        }
                    }
                }
            }
            repository.acknowledgeUnacknowledged(p1)
            // Publishing happens only after acknowledgeUnacknowledged has been called with the
            // same list.
            PurchaseManager.purchases.value = p1

            // Unit is returned to satisfy the Function1<Any?, Any> signature.
            return Unit

        }
    }

    fun queryPurchases() {
        val queryPurchasesCallback =
            QueryPurchasesCallback(repository)
        PurchaseManager.purchases

        repository.getBillingClient().queryPurchasesAsync("inapp", QueryInappHandler(repository, queryPurchasesCallback))
    }
}
