package app.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.h_2
import com.applovin.impl.g4_2
import com.google.gson.JsonIOException
import com.google.gson.internal.l_2

import mapping.Mapper

import purchase.PurchaseManager

import org.json.JSONArray

/**
 * purchases holds a different type per interface, and each method casts it.
 */
class QuerySubsHandler(@JvmField val purchases: Any) : h_2, g4_2.b_2, Mapper,
    l_2 {
    override fun a(success: Boolean, first: Any?, second: Any?) {
        g4_2.d(purchases as g4_2.a_2, success, first, second)
    }

    override fun apply(array: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.B(purchases as com.applovin.impl.sdk.ad.b_2, array as JSONArray?)
    }

    override fun d(): Any {
        // Always throws, with purchases as the message.
        throw JsonIOException(purchases as String)
    }

    /**
     * Appends to the list it was given, so the caller's list gains the SUBS results.
     */
    override fun a(
        billingResult: com.android.billingclient.api.f_2,
        subPurchasesList: List<Purchase>,
    ) {
        (purchases as ArrayList<Purchase>).addAll(subPurchasesList)
        // the log message is built, but not written anywhere
        val message = "queryPurchasesAsync SUBS results: $subPurchasesList"
        PurchaseManager.purchases
    }
}
