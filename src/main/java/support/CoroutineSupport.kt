/*
 * Groups static helpers in a companion object. They cut text to a length, hold pending purchase
 * fields and wrap one purchase as a list. They also collect a task with its audio task and start
 * the download engine before tasks are created.
 */
package support

import com.android.billingclient.api.Purchase
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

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


        /** The task with its separate audio task, if it has one: what a delete or a move acts on. */
        @JvmStatic
        fun relatedTasks(task: NovaTask): List<NovaTask> = listOfNotNull(task, task.audioTask)

        /**
         * Returns the same list as relatedTasks, under the get-prefixed name that Java callers
         * use.
         */
        @JvmStatic
        fun getRelatedTasks(task: NovaTask): List<NovaTask> = relatedTasks(task)

        /** Task creation waits for the engine: Aria started on the app context. */
        suspend fun ensureReady() {
            // Does nothing when no application context is set yet.
            NovaDownloader.applicationContext?.let { NovaDownloader.initAria(it) }
        }
    }
}
