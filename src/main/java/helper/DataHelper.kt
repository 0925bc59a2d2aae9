/*
 * Registers a clipboard listener for the activity's lifetime. The listener routes each clip change
 * either to an immediate callback or to a shared flag, depending on the lifecycle state.
 */
package helper

import android.content.ClipboardManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData

/**
 * The main screen's clipboard watch: while the screen is resumed, a change of the clipboard runs
 * [onClipChanged] at once; a change seen while it is not resumed is posted to [dataChanged], which
 * the screen observes (dialog.DataChangedCallback) to check the clipboard when it is back.
 */
class DataHelper(private val activity: ComponentActivity, private val onClipChanged: () -> Unit) {

    private val clipListener = ClipboardManager.OnPrimaryClipChangedListener {
        // The lifecycle state is read at the moment the clipboard changes, not when the helper was
        // built.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            onClipChanged()
        } else {
            // postValue may be called from any thread. The flag lives in the companion, so every
            // instance and observer shares it.
            dataChanged.postValue(true)
        }
    }

    init {
        // An observer added after the activity is created still receives the missed ON_CREATE, so
        // the listener is registered either way.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            when (event) {
                Lifecycle.Event.ON_CREATE -> clipboard?.addPrimaryClipChangedListener(clipListener)
                // Removing the listener on destroy stops the clipboard service from holding this
                // activity after it is gone.
                Lifecycle.Event.ON_DESTROY -> clipboard?.removePrimaryClipChangedListener(clipListener)
                else -> {}
            }
        })
    }

    companion object {
        /** True while a clipboard change waits to be checked. */
        val dataChanged = MutableLiveData(false)
    }
}
