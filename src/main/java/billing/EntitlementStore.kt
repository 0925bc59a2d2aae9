/*
 * Reads the "has_entitlement" flag from SharedPreferences, which is false when absent, and exposes
 * it through several boolean getters and one LiveData. entitlementState is seeded once at
 * construction and is not updated here, so a getter can return a newer value than the LiveData.
 */
package billing

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import purchase.PurchaseManager

class EntitlementStore(val prefs: SharedPreferences) {

    val entitlementState = MutableLiveData<Boolean>(hasEntitlement())

    fun hasEntitlement(): Boolean {
        val hasEntitlement = prefs.getBoolean("has_entitlement", false)
        PurchaseManager.purchases
        return hasEntitlement
    }

    // The same flag and state under the names that callers use.
    fun isVip(): Boolean = hasEntitlement()

    fun isPremium(): Boolean = hasEntitlement()

    fun isPurchased(): Boolean = hasEntitlement()

    fun isActive(): Boolean = hasEntitlement()

    /**
     * All four properties return the same MutableLiveData instance, typed as read-only.
     */
    val vipState: LiveData<Boolean> get() = entitlementState
    val purchaseState: LiveData<Boolean> get() = entitlementState
    val stateLiveData: LiveData<Boolean> get() = entitlementState
    val loggedIn: LiveData<Boolean> get() = entitlementState
}
