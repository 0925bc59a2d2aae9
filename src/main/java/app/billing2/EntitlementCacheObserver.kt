/*
 * Turns every new entitlement list into a yes/no flag: a non-empty list means true, and the flag
 * is written to preferences and to the store's state only when it differs from the stored value.
 */
package app.billing2

import androidx.lifecycle.MutableLiveData
import billing.EntitlementStore
import com.synerix.android.purchase.data.EntitlementsBean

class EntitlementCacheObserver(val snapshot: EntitlementStore) :
    MutableLiveData<MutableList<EntitlementsBean>>() {

    override fun setValue(value: MutableList<EntitlementsBean>?) {
        val hasEntitlement = !value.isNullOrEmpty()
        with(snapshot) {
            if (this.hasEntitlement() != hasEntitlement) {
                prefs.edit().putBoolean("has_entitlement", hasEntitlement).apply()
                entitlementState.value = hasEntitlement
            }
        }
        super.setValue(value)
    }
}
