/*
 * Gives the page name for analytics events, taken from the screen's launch intent.
 */
package pages

import android.app.Activity

/** The page name for events: the "from" extra that the screen's launcher passed, else "". */
class PageNameSupplier(private val activity: Activity, private val kind: Int) : () -> String {
    /**
     * A missing intent or missing extra gives "".
     */
    override fun invoke(): String = activity.intent?.getStringExtra("from") ?: ""
}
