/*
 * Binds an image request to a view target and a lifecycle, and keeps at most one request per view
 * in the view's request manager. Both start and assertActive cancel the request already registered
 * on the manager, remove its observers from its lifecycle and register this one. When the view is
 * not attached, assertActive then throws CancellationException. The request stays registered, so
 * the manager's attach callback can enqueue it again. onDestroy schedules the manager's clearing
 * on the main thread.
 */
package view.request

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import loader.ImageLoader
import app.imagetarget2.ViewTarget
import util.requestManager
import java.util.concurrent.CancellationException

internal class ViewTargetDisposable(
    val imageLoader: ImageLoader,
    val request: ImageRequest,
    val target: ViewTarget<*>,
    val lifecycle: Lifecycle,
    val job: Job,
) : RequestDelegate {

    override fun assertActive() {
        // An attached view lets the request go on with nothing changed.
        if (target.view.isAttachedToWindow) return

        // Register this request with the manager so it restarts once attached.
        val requestManager = target.view.requestManager
        requestManager.disposable?.let { current ->
            val currentLifecycle = current.lifecycle
            current.job.cancel()
            val currentTarget = current.target
            if (currentTarget is LifecycleObserver) {
                currentLifecycle.removeObserver(currentTarget)
            }
            currentLifecycle.removeObserver(current)
        }
        requestManager.disposable = this
        throw CancellationException("'ViewTarget.view' must be attached to a window.")
    }

    override fun start() {
        lifecycle.addObserver(this)
        val target = target
        // The target is removed and re-added as an observer of this lifecycle.
        if (target is LifecycleObserver) {
            lifecycle.removeObserver(target)
            lifecycle.addObserver(target)
        }

        // Register this request with the manager.
        val requestManager = target.view.requestManager
        requestManager.disposable?.let { current ->
            val currentLifecycle = current.lifecycle
            current.job.cancel()
            val currentTarget = current.target
            if (currentTarget is LifecycleObserver) {
                currentLifecycle.removeObserver(currentTarget)
            }
            currentLifecycle.removeObserver(current)
        }
        requestManager.disposable = this
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cancel any in progress requests.
        val requestManager = target.view.requestManager
        // Locking the manager orders this with its synchronized getOrCreateViewSizeResolver, which
        // cancels the job scheduled here.
        synchronized(requestManager) {
            requestManager.job?.cancel()
            // The clear runs as a cancellable job on the main dispatcher. A later onDestroy
            // replaces it, and a new size resolver cancels it, so a restarting request keeps its
            // registration.
            requestManager.job = GlobalScope.launch(Dispatchers.Main.immediate) {
                requestManager.disposable?.let { current ->
                    val currentLifecycle = current.lifecycle
                    current.job.cancel()
                    val currentTarget = current.target
                    if (currentTarget is LifecycleObserver) {
                        currentLifecycle.removeObserver(currentTarget)
                    }
                    currentLifecycle.removeObserver(current)
                }
                requestManager.disposable = null
            }
            // The size resolver is dropped at once, while disposable is cleared only when the job
            // runs.
            requestManager.sizeResolver = null
        }
    }
}
