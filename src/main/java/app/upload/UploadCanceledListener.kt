/*
 * Logs a cancelled Firebase Storage upload; the listener changes no state.
 */
package app.upload

import com.google.android.gms.tasks.OnCanceledListener
import logging.AppLogger

class UploadCanceledListener : OnCanceledListener {
    override fun onCanceled() {
        AppLogger.debug { "firebase storage : upload canceled" }
    }
}
