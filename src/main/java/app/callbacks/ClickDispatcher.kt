/*
 * Any kind but 2 ignores the tap; for kind 2 the target must be a Context, or the cast throws.
 */
package app.callbacks

import android.content.Context
import android.view.View
import app.searchengine.SearchEngineDialog

/** Kind 2, the search screen's engine button: opens the search-engine choice. */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 2) SearchEngineDialog(target as Context).show()
    }
}
