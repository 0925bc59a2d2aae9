/*
 * Runs one of five deferred actions selected by type, and casts dataHolder to the class that
 * action expects. Type 0 seeks the activity's player to its stored window and position, 1 hands
 * the task to PlayerTask.execute, 2 walks a list held by dataHolder, and 3 passes dataHolder to a
 * static call. Any other type registers an idle handler on the running thread's queue.
 */
package app.ui.listeners

import app.player.PlayerTask
import android.os.Looper
import androidx.fragment.app.D_2
import app.ad.IdleTaskHolder
import com.applovin.impl.sdk.f_2
import com.synerix.android.player.PlayerActivity
import app.lifecycle.IdleHandlerTask

class DelayedTask(
    val dataHolder: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val thisRef = dataHolder as PlayerActivity
                // With no player, the seek is skipped.
                thisRef.player?.seekTo(thisRef.seekWindowIndex, thisRef.seekPositionMs)
            }
            1 -> {
                val t3 = dataHolder as PlayerTask
                PlayerTask.execute(t3)
            }
            2 -> {
                val fm = dataHolder as D_2
                val frags = fm.o
                // each entry is only null-checked, nothing else is done with it
                for (i in 0 until frags.size) {
                    frags[i].javaClass
                }
            }
            3 -> {
                val requestListener = dataHolder as f_2
                f_2.a(requestListener)
            }
            else -> {
                val obj = dataHolder as IdleTaskHolder
                // Looper.myQueue needs the running thread to have a Looper, and the handler runs
                // when that thread's queue goes idle.
                Looper.myQueue().addIdleHandler(IdleHandlerTask(obj))
            }
        }
    }
}
