package support

import com.android.billingclient.api.Purchase
import com.synerix.android.downloader.NovaDownloader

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


        /** Task creation waits for the engine: Aria started on the app context. */
        suspend fun ensureReady() {
            NovaDownloader.applicationContext?.let { NovaDownloader.initAria(it) }
        }
    }
}
