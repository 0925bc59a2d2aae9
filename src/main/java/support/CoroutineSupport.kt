package support

import com.android.billingclient.api.Purchase

open class CoroutineSupport {
    companion object {
        @JvmStatic
        var pendingTime: Long = 0L

        @JvmStatic
        var pendingInfo: String = ""

        @JvmStatic
        fun toPurchaseList(purchase: Purchase): List<Purchase> = listOf(purchase)

    }
}
