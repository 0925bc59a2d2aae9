/*
 * Tracks one pending timeout runnable per token, scheduled 90 minutes ahead, so that a later
 * cancel can remove and unschedule it.
 */
package app.scheduler

import com.google.firebase.crashlytics.internal.common.e_2
import work.RunnableScheduler
import work.VideoPlayerView
import work.WorkLauncher

import java.util.concurrent.TimeUnit

class TokenTimeoutScheduler(
    val runnableScheduler: RunnableScheduler,
    val owner: WorkLauncher,
) {

    val timeoutMillis = TimeUnit.MINUTES.toMillis(90L)
    val lock = Any()
    val timeoutRunnables = linkedMapOf<VideoPlayerView, Runnable>()

    fun cancel(token: VideoPlayerView) {
        // The map removal happens under the lock and the scheduler call outside it; an unknown
        // token returns early.
        val runnable = synchronized(lock) {
            timeoutRunnables.remove(token)
        } ?: return
        runnableScheduler.cancel(runnable)
    }

    fun schedule(token: VideoPlayerView) {
        val runnable = e_2(1, this, token)
        synchronized(lock) {
            // The entry is stored before scheduling, so a cancel running alongside can find it.
            timeoutRunnables[token] = runnable
        }
        runnableScheduler.schedule(runnable, timeoutMillis)
    }
}
