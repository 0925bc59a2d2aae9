/*
 * Keeps the entitlements LiveData observed by its EntitlementObserver across the span of a
 * lifecycle. ON_CREATE registers the observer with observeForever, which ignores lifecycle, so the
 * ON_DESTROY handler must run to remove it. That handler also detaches this object from the stored
 * connection's lifecycle and clears the reference.
 */
package app.entitlement

import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.synerix.android.purchase.data.EntitlementsBean
import purchase.PurchaseManager

class PurchaseStateObserver(val prefs: SharedPreferences) : LifecycleObserver {
    
    val entitlements = MutableLiveData<EntitlementsBean>()
    val observer = EntitlementObserver(this)
    var connection: ComponentActivity? = null
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val purchases = PurchaseManager.purchasesLiveData
        entitlements.observeForever(observer)
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        val purchases = PurchaseManager.purchasesLiveData
        entitlements.removeObserver(observer)
        connection?.lifecycle?.removeObserver(this)
        connection = null
    }
}
