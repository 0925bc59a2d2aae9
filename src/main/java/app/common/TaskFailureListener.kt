/*
 * Handles a failed Firebase Storage upload by logging the exception and passing it to
 * EventAgent.recordError.
 */
package app.common

import app.base.EventAgent
import logging.AppLogger
import com.google.android.gms.tasks.OnFailureListener

class TaskFailureListener: OnFailureListener {
    override fun onFailure(it: Exception) {
        AppLogger.debug { "firebase storage : upload failed $it" }
        EventAgent.recordError(it, null)
    }
}
