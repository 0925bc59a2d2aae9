/*
 * Marks a fragment as released once release has run.
 */
package component

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. The host BaseActivity releases each registered fragment once when
 * it finishes; released marks that it has been done.
 */
open class BaseFragment : Fragment() {

    /**
     * Starts false, and only release sets it unless a caller writes it directly.
     */
    var released = false

    /** Frees what the fragment holds beyond its view; the default holds nothing. */
    open fun release() {
        // An override should call super so this flag gets set.
        released = true
    }
}
