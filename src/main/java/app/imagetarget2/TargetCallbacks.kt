/*
 * Callbacks for load start, error and success, each with an empty default body.
 */
package app.imagetarget2

import android.graphics.drawable.Drawable

interface TargetCallbacks {

    fun onStart2(placeholder: Drawable?) {}

    fun onError(error: Drawable?) {}

    fun onSuccess(result: Drawable?) {}
}
