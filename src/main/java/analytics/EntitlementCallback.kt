/*
 * Any non-empty list counts as VIP, whatever its entries hold. A null or empty list sets is_vip to
 * false. The property is sent as the string true or false.
 */
package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.synerix.android.purchase.data.EntitlementsBean

/** Kind 0: reports to analytics whether the user holds a valid entitlement (user property is_vip). */
class EntitlementCallback(private val context: Context, private val kind: Int) : (MutableList<EntitlementsBean>?) -> Unit {
    override fun invoke(entitlements: MutableList<EntitlementsBean>?) {
        FirebaseAnalytics.getInstance(context).setUserProperty("is_vip", (!entitlements.isNullOrEmpty()).toString())
    }
}
