/*
 * Each click calls clearApplicationUserData straight away, with no confirmation step in this
 * listener.
 */
package crashactions

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.view.View

/** The crash screen's clear-data action: wipes the app's data, which also ends the app. */
class ClearDataClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
    }
}
