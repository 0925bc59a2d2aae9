/*
 * Logs a debug line when a Firebase Storage upload task completes, whatever its outcome.
 */
package app.common

import logging.AppLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.UploadTask

class TaskCompleteListener : OnCompleteListener<UploadTask.TaskSnapshot> {
    override fun onComplete(it: Task<UploadTask.TaskSnapshot>) {
        AppLogger.debug { "firebase storage : upload stopped" }
    }

}
