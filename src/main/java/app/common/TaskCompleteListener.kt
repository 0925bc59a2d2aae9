package app.common

import logging.AppLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskCompleteListener : OnCompleteListener<Any> {
    /**
     * Runs on success and on failure alike; the task's result is not read.
     */
    override fun onComplete(it: Task<Any>) {
        AppLogger.debug { "firebase storage : upload stopped" }
    }

}
