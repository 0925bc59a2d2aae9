package billing

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import purchase.PurchaseManager

class EntitlementStore(val prefs: SharedPreferences) {

    /**
     * Seeded once from prefs when the store is built.
     */
    val entitlementState = MutableLiveData<Boolean>(hasEntitlement())

    fun hasEntitlement(): Boolean {
        // A missing key reads as false.
        val hasEntitlement = prefs.getBoolean("has_entitlement", false)
        PurchaseManager.purchases
        return hasEntitlement
    }
}
