/*
 * Holds an open cancellation hook and two static helpers: one runs a data update, then each
 * clean-up step it collected, reporting their failures together; the other walks up a view tree to
 * find its lifecycle owner.
 */
package ad.banner

import android.view.View
import android.view.ViewParent
import androidx.lifecycle.LifecycleOwner
import free.video.downloader.converter.music.R
import store.DataUpdater
import store.MigrationBlock

open class CoroutineUtils {

    // Always throws; subclasses provide the real behaviour.
    open fun cancel(z: Boolean) {
        throw NullPointerException()
    }

    companion object {

        /**
         * Runs the update, then every collected clean-up step. Failures of the clean-up steps are
         * gathered and the first one is thrown at the end with the others suppressed.
         */
        @JvmStatic
        suspend fun invokeAllSuspend(
            migrations: List<*>,
            updater: DataUpdater,
        ) {
            val cleanUps = ArrayList<suspend () -> Unit>()
            // The block collects clean-up steps into cleanUps during the update; if the update
            // itself throws, none of them runs.
            updater.update(MigrationBlock(migrations, cleanUps, null))

            var pendingException: Throwable? = null
            // Every step runs even after an earlier one failed; e.g. if the second and third fail,
            // the second's error is thrown with the third's attached as suppressed.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (err: Throwable) {
                    val pending = pendingException
                    if (pending == null) {
                        pendingException = err
                    } else {
                        pending.addSuppressed(err)
                    }
                }
            }
            pendingException?.let { throw it }
        }

        @JvmStatic
        fun findViewLifecycleOwner(view: View?): LifecycleOwner? {
            var nullableView: View? = view
            // Walks upward, checking each view's view-tree lifecycle owner tag first; a view
            // without a parent continues through a ViewParent stored in its key_model tag, and the
            // walk ends with null once the next parent isn't a View.
            while (nullableView != null) {
                val owner = (nullableView.getTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner) as? LifecycleOwner)
                if (owner != null) return owner
                var parent: ViewParent? = nullableView.parent
                if (parent == null) {
                    parent = nullableView.getTag(R.id.key_model) as? ViewParent
                }
                nullableView = parent as? View
            }
            return null
        }
    }
}
