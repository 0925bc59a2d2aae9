/*
 * Holds one entitlement from the server's receipt, with field names kept in the server's
 * snake_case form. It judges validity against PurchaseManager's clock.
 */
package com.synerix.android.purchase.data

import purchase.PurchaseManager

/**
 * One entitlement as the purchase server returns it. Times are epoch milliseconds.
 */
data class EntitlementsBean(
    var product_identifier: String? = null,
    var payment_state: Int = 0,
    var expires_date_ms: Long = 0L,
    var grace_period_expires_date_ms: Long = 0L,
    var is_account_hold: Boolean = false,
) {
    /**
     * With the default 0 and any positive current time, an entitlement that has no grace date is
     * never in grace.
     */
    fun isInGracePeriod(): Boolean = grace_period_expires_date_ms > PurchaseManager.getCurrentTime()

    fun isAccountHold(): Boolean = is_account_hold

    /** Valid until it expires, or through its grace period. */
    fun isValid(): Boolean = expires_date_ms > PurchaseManager.getCurrentTime() || isInGracePeriod()
}
