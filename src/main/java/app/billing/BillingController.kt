/*
 * Owns the Play Billing client for a lifecycle owner: it builds and connects the client on create
 * and ends the connection on destroy. When setup succeeds, it starts background queries for
 * product details and owned purchases. Purchase updates arrive through onPurchasesUpdated, which
 * merges them into the shared purchases LiveData and hands unacknowledged ones to
 * ProcessPurchasesCoroutine. create must run before connect, destroy, getBillingClient or
 * restorePurchases, since each reads the lateinit client.
 */
package app.billing

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import purchase.PurchaseManager
import kotlinx.coroutines.Job

class BillingController(
    private val application: Application,
    private val connectManager: ConnectionStateHolder
) : PurchasesUpdatedListener, BillingClientStateListener, LifecycleObserver {

    private lateinit var playStoreBillingClient: BillingClient

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        PurchaseManager.localStore?.onPurchasesUpdated(
            billingResult,
            purchases
        )
        with(PurchaseManager.billingState) {
            // The code is posted only when it differs from the held value, so observers are not
            // woken for a repeated result.
            if (responseCode.value != billingResult.responseCode) {
                responseCode.postValue(billingResult.responseCode)
            }
        }
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with null or no purchases leaves the stored list untouched.
                if (purchases.isNullOrEmpty()) {
                    return
                }
                "onPurchasesUpdated: ${purchases.size} purchase has updated."
                val purchasesLiveData = PurchaseManager.purchasesLiveData
                val iterator = purchasesLiveData.value?.iterator()
                while (iterator != null && iterator.hasNext()) {
                    val oldItem = iterator.next()
                    // Stored purchases are replaced by updated ones with the same first sku
                    purchases
                        .find { newItem -> newItem.skus.getOrNull(0) == oldItem.skus.getOrNull(0) }
                        ?.also {
                            iterator.remove()
                        }
                }
                // For example, stored [A, B] and update [B2] (same first sku as B) leave [A] after
                // the loop, and addAll gives [A, B2]; if no list is stored yet, nothing is added.
                purchasesLiveData.value
                    ?.addAll(purchases)
                // Re-posting the same mutated list object is what notifies observers, since the
                // in-place removal and addAll do not.
                purchasesLiveData
                    .postValue(
                        purchasesLiveData.value
                    )
                // Only purchases in this update are checked for acknowledgement, not the whole
                // stored list.
                acknowledgeUnacknowledged(purchases)
            }
            // A dropped service reconnects, and an already-owned item restores the stored
            // purchases; other codes do nothing beyond posting the code.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                connect()
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                restorePurchases()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        PurchaseManager.purchasesLiveData
        playStoreBillingClient = BillingClient
            .newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        connect()
    }

    fun connect() {
        // startConnection runs only while the client is not ready, and its outcome arrives in
        // onBillingSetupFinished.
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            PurchaseManager.purchasesLiveData
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        PurchaseManager.purchasesLiveData
        if (playStoreBillingClient.isReady) {
            playStoreBillingClient.endConnection()
        }
    }

    fun getBillingClient(): BillingClient {
        return this.playStoreBillingClient
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The setup code is posted for observers whether or not setup succeeded.
        connectManager.connectionState.postValue(billingResult.responseCode)
        PurchaseManager.purchasesLiveData
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Product details are fetched on the IO dispatcher because QueryProductsCoroutine
            // makes a synchronous execute call.
            GlobalScope.launch(Dispatchers.IO) {
                QueryProductsCoroutine(this@BillingController)
                    .querySkuDetailsAsync()
            }
            // The purchase query is skipped if the client is no longer ready.
            if (!playStoreBillingClient.isReady) {
                return
            }
            GlobalScope.launch {
                QueryPurchasesCoroutine(this@BillingController)
                    .queryPurchases()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    fun acknowledgeUnacknowledged(purchases: List<Purchase>) {
        // For example, from [P1 acknowledged, P2 not], only [P2] is processed with restore false;
        // an empty or fully acknowledged list starts no work.
        purchases
            .filter { !it.isAcknowledged }
            .takeIf { it.isNotEmpty() }
            ?.also {
                handlePurchases(
                    ArrayList(it),
                    false
                )
            }
    }

    fun handlePurchases(
        purchases: ArrayList<Purchase>,
        restore: Boolean
    ) {
        // Each call runs in its own new scope, so the work is not tied to the lifecycle and
        // destroy does not cancel it.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            ProcessPurchasesCoroutine(
                purchases,
                this@BillingController,
                restore
            ).processPurchases()
        }
    }

    fun restorePurchases() {
        // Without a ready client or a stored purchase list, nothing is restored.
        if (!playStoreBillingClient.isReady) {
            PurchaseManager.purchasesLiveData
            return
        }
        handlePurchases(
            PurchaseManager.purchasesLiveData.value as ArrayList<Purchase>? ?: return, true
        )
    }

}
