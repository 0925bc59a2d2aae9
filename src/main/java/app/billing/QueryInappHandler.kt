package app.billing

import com.android.billingclient.api.H_2
import com.android.billingclient.api.J_2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.h_2
import com.applovin.impl.p0_2
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzki
import com.google.android.gms.internal.play_billing.zzlb

import purchase.PurchaseManager

import report.ErrorReporter

/**
 * repository and callback are stored untyped. Each interface method casts them to what it needs.
 */
class QueryInappHandler(
    @JvmField val repository: Any,
    @JvmField val callback: Any,
) : h_2, p0_2.c_2 {
    override fun a(event: p0_2.b_2) {
        p0_2.d(
            repository as p0_2,
            callback as p0_2.c_2,
            event
        )
    }

    override fun a(
        billingResult: com.android.billingclient.api.f_2,
        purchasesList: List<Purchase>,
    ) {
        // These casts throw ClassCastException when the handler was built for the p0_2 path.
        val repository = repository as BillingController
        val callback = callback as QueryPurchasesCoroutine.QueryPurchasesCallback
        val validPurchases = ArrayList<Purchase>()
        // the log message is built, but not written anywhere
        val message = "queryPurchasesAsync INAPP results: $purchasesList"
        PurchaseManager.purchases
        // Every INAPP purchase returned is kept, with no filtering here.
        validPurchases.addAll(purchasesList)

        // checks whether subscriptions are supported, logging the outcome through the billing client
        val client = repository.billingClient as com.android.billingclient.api.d_2
        val subsSupport: com.android.billingclient.api.f_2
        // When d() is false the result is J_2.l. Otherwise j chooses J_2.k or J_2.n.
        if (!client.d()) {
            subsSupport = J_2.l
            if (subsSupport.a != 0) {
                client.w(2, 5, subsSupport)
            } else {
                client.y(5)
            }
        } else {
            subsSupport = if (client.j) J_2.k else J_2.n
            if (subsSupport.a != 0) {
                H_2.a
                var payload: zzjz? = null
                // A payload build failure is logged, and m then receives a null payload.
                try {
                    val builder = zzjz.zzc()
                    val details = zzki.zzc()
                    details.zzn(subsSupport.a)
                    details.zzm(subsSupport.b)
                    details.zzo(9)
                    builder.zza(details)
                    builder.zzn(5)
                    val clientInfo = zzlb.zzc()
                    clientInfo.zza(2)
                    builder.zzm(clientInfo.zzf() as zzlb)
                    payload = builder.zzf() as zzjz
                } catch (e: Exception) {
                    zze.zzm("BillingLogger", "Unable to create logging payload", e)
                }
                client.m(payload)
            } else {
                H_2.a
                var payload: zzkd? = null
                try {
                    val builder = zzkd.zzc()
                    builder.zzn(5)
                    val clientInfo = zzlb.zzc()
                    clientInfo.zza(2)
                    builder.zza(clientInfo.zzf() as zzlb)
                    payload = builder.zzf() as zzkd
                } catch (e: Exception) {
                    zze.zzm("BillingLogger", "Unable to create logging payload", e)
                }
                client.n(payload)
            }
        }

        val responseCode = subsSupport.a
        // -1 triggers a reconnect, 0 queries SUBS purchases into the same list, and any other code
        // is reported.
        if (responseCode != -1) {
            if (responseCode != 0) {
                ErrorReporter.report("isSubscriptionSupported() error: " + subsSupport.b)
            } else {
                repository.billingClient.f("subs", QuerySubsHandler(validPurchases))
            }
        } else {
            repository.reconnect()
        }
        // Runs on every path, including reconnect and error. It receives the same list object that
        // QuerySubsHandler appends to.
        callback(validPurchases)
    }
}
