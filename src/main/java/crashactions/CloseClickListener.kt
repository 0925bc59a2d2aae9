/*
 * A click finishes only the crash screen's activity; other activities in the task are left as they
 * are.
 */
package crashactions

import android.app.Activity
import android.view.View

/** The crash screen's close button: closes the screen. */
class CloseClickListener(private val kind: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
