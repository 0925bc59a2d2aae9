/*
 * Holds one shared context, null until assigned.
 */
package vip

import android.content.Context

/** The context for the VIP-state callbacks, set by App.onCreate. */
object VipStateCallback {
    @JvmField
    var context: Context? = null
}
