/*
 * Static wrappers over DataBindingUtil for Java callers; the binding type T is inferred from what
 * the caller expects.
 */
package bindings

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** The data-binding calls the screens make, on DataBindingUtil (the mappers resolve the layouts). */
object ViewBindings {
    /**
     * Returns the binding of a layout root view, creating it if none exists yet.
     */
    @JvmStatic
    fun <T : ViewDataBinding> bind(view: View): T? = DataBindingUtil.bind(view)

    /**
     * With attachToParent false, parent only supplies the layout params and the inflated root is
     * not added to it.
     */
    @JvmStatic
    fun <T : ViewDataBinding> inflate(
        inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean,
        component: DataBindingComponent?
    ): T = DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, component)

    /**
     * Replaces the activity's content with the layout and returns the binding of that layout.
     */
    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T =
        DataBindingUtil.setContentView(activity, layoutId)
}
