/*
 * Each click hands the activity to RatingHelper.openStorePage. The listener does not finish the
 * crash screen, so it stays behind the store page.
 */
package crashactions

import android.app.Activity
import android.view.View
import rating.RatingHelper

/** The crash screen's upgrade action: opens the app's store page for a newer version. */
class UpgradeClickListener(private val kind: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        RatingHelper.openStorePage(activity)
    }
}
