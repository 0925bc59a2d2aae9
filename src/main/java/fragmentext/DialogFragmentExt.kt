/*
 * Shows a dialog only while its fragment manager can still commit it.
 */
package fragmentext

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Dialog fragments shown without failing on a saved or destroyed host. */
object DialogFragmentExt {
    fun showSafely(dialog: DialogFragment, manager: FragmentManager, tag: String?) {
        // Calling show after the state is saved throws, so these cases return early; any other
        // failure is printed, not thrown.
        if (dialog.isAdded || manager.isDestroyed || manager.isStateSaved) return
        runCatching { dialog.show(manager, tag) }.exceptionOrNull()?.printStackTrace()
    }
}
