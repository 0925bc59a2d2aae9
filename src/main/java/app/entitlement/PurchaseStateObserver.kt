package app.entitlement

import android.content.SharedPreferences
import androidx.lifecycle.E_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.synerix.android.purchase.data.EntitlementsBean
import host.LifecycleHost
import purchase.PurchaseManager

class PurchaseStateObserver(val prefs: SharedPreferences) : LifecycleObserver {
    
    val entitlements = E_2<EntitlementsBean>()
    /**
     * One observer instance is kept so onDestroy passes the same object that onCreate passed.
     */
    val observer = EntitlementObserver(this)
    var connection: LifecycleHost? = null
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val purchases = PurchaseManager.purchasesLiveData
        entitlements.f(observer)
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        val purchases = PurchaseManager.purchasesLiveData
        entitlements.i(observer)
        connection?.lifecycleRegistry?.c(this)
        // Clearing the host after detaching makes a repeated ON_DESTROY skip the registry call.
        connection = null
    }
}
