/*
 * Holds, for one view, the registered request, a pending clear job, the size resolver and a
 * restart flag. Attaching the view enqueues the registered request again and sets restart.
 * Detaching cancels the request's job and removes its observers but leaves it registered, so a
 * later attach starts it again.
 */
package view.request

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * 管理绑定到 [View] 的请求。
 */
internal class ViewTargetRequestManager(val view: View) : View.OnAttachStateChangeListener {

    var disposable: ViewTargetDisposable? = null
    var job: Job? = null
    var sizeResolver: ViewSizeResolver? = null
    var restart: Boolean = false

    @Synchronized
    fun getOrCreateViewSizeResolver(deferred: Deferred<*>): ViewSizeResolver {
        val sizeResolver = sizeResolver

        // Reuse the current resolver if possible.
        if (sizeResolver != null && Looper.myLooper() == Looper.getMainLooper() && restart) {
            restart = false
            return sizeResolver
        }

        // Cancel any pending clear.
        job?.cancel()
        job = null

        val newSizeResolver = ViewSizeResolver(view, deferred)
        this.sizeResolver = newSizeResolver
        return newSizeResolver
    }

    /**  Called when the attached View's window is attached. */
    override fun onViewAttachedToWindow(v: View) {
        val current = disposable ?: return
        restart = true
        current.imageLoader.enqueue(current.request)
    }

    /**  Called when the attached View's window is detached. */
    override fun onViewDetachedFromWindow(v: View) {
        disposable?.let { current ->
            val currentLifecycle = current.lifecycle
            current.job.cancel()
            val currentTarget = current.target
            if (currentTarget is LifecycleObserver) {
                currentLifecycle.removeObserver(currentTarget)
            }
            currentLifecycle.removeObserver(current)
        }
    }
}
