package support

import com.android.billingclient.api.Purchase

open class CoroutineSupport {
    companion object {
        /** The text cut to at most max characters (a report field's limit). */
        @JvmStatic
        fun truncate(max: Int, text: String): String = text.take(max)

        @JvmStatic
        var pendingTime: Long = 0L

        @JvmStatic
        var pendingInfo: String = ""

        @JvmStatic
        fun toPurchaseList(purchase: Purchase): List<Purchase> = listOf(purchase)

    }
}
