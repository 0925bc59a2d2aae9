/*
 * A receipt from the purchase server: the entitlements it grants, or null when it has none.
 */
package com.synerix.android.purchase.data

data class ReceiptData(var entitlements: List<EntitlementsBean>? = null)
