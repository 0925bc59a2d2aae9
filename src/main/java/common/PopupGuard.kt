/*
 * Checks an activity before a popup goes up.
 */
package common

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Whether a popup must not be shown over the screen now: it is closing, or a dialog fragment is up. */
object PopupGuard {
    fun isBlocked(activity: Activity): Boolean {
        if (activity.isFinishing || activity.isDestroyed) return true
        // An activity that is not a FragmentActivity has no fragments to check, so only the
        // closing test applies.
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments ?: return false
        // A DialogFragment whose dialog is null or hidden does not block.
        return fragments.any { it is DialogFragment && it.dialog?.isShowing == true }
    }
}
