/*
 * Adds the wrapped view to the load callbacks of TargetCallbacks.
 */
package app.imagetarget2

import android.view.View
import android.widget.ImageView

interface ViewTarget<T : View> : TargetCallbacks {

    /** The wrapped view. */
    val view: ImageView
}
