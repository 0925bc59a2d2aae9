/*
 * Wraps a loaded ad with the placement it is shown for.
 */
package nativead

import ad.wrapper.BaseAdWrapper
import android.view.ViewGroup

/** A loaded native ad taken for one placement; show renders it into the container. */
class NativeAdHolder(private val ad: BaseAdWrapper, private val placement: String) {
    /**
     * Returns whatever the wrapper's render reports.
     */
    fun show(container: ViewGroup, layoutId: Int): Boolean = ad.render(placement, layoutId, container)
}
