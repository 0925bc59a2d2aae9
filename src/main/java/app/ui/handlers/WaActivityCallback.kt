/*
 * Serves two callback roles selected by actionType. Type 0 shows the WaActivity's guide dialog and
 * returns Unit. Any other type passes the stored block and the SqlConnection argument to
 * androidx.room.x_2.a and returns its result.
 */
package app.ui.handlers

import android.view.View
import app.sqlite.SqlConnection
import free.video.downloader.converter.music.view.activity.WaActivity

class WaActivityCallback(
    val target: Any,
    val actionType: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val type = actionType
        return when (type) {
            0 -> {
                val activity = target as WaActivity
                val view = p1 as View

                activity.showGuideDialog()
                Unit
            }
            else -> {
                // The target must be a Function0 and the argument a SqlConnection for this type.
                val block = target as Function0<*>
                androidx.room.x_2.a(block, p1 as SqlConnection)
            }
        }
    }
}
