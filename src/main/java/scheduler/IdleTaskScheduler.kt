/*
 * Holds the next-run time, 0 until set, and a main-looper handler created with the object.
 */
package scheduler

import android.os.Handler
import android.os.Looper

/** When the browser's idle ad check may run next, and the main-thread handler it is posted on. */
object IdleTaskScheduler {
    @JvmStatic
    var nextRunTime = 0L

    @JvmStatic
    var handler: Handler? = Handler(Looper.getMainLooper())
}
