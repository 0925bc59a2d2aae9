/*
 * Shows placeholder, error and success drawables in one ImageView and ties animated drawables to a
 * lifecycle. onStart and onStop flip isStarted, and every drawable change stops the outgoing
 * animation and starts or stops the new one to match. Two targets are equal when they wrap the
 * same view.
 */
package app.imagetarget2

import ads.session.Transport
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A target that wraps an [ImageView] and runs its [Animatable] drawable only while started.
 */
class ImageViewTarget(override val view: ImageView) : ViewTarget<ImageView>, Transport,
    DefaultLifecycleObserver {

    /**
     * Starts false, so drawables set before the lifecycle's onStart stay stopped.
     */
    var isStarted = false

    override fun onStart2(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    override fun onError(error: Drawable?) {
        setDrawable(error)
    }

    override fun onSuccess(result: Drawable?) {
        setDrawable(result)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ImageViewTarget && view == other.view) {
            return true
        }
        return false
    }

    override fun hashCode() = view.hashCode()

    fun setDrawable(drawable: Drawable?) {
        (view.drawable as? Animatable)?.stop()
        view.setImageDrawable(drawable)
        updateAnimationState()
    }

    fun updateAnimationState() {
        val drawable = view.drawable
        val animatable = drawable as? Animatable ?: return
        if (isStarted) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimationState()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimationState()
    }
}
