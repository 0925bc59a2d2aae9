/*
 * Base for dialogs built in three fixed steps. onCreate sets the view from createView, then calls
 * initViews and then bindListeners, so views exist before listeners are attached.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.util.DialogUtils
import free.video.downloader.converter.music.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.dialog_translucent) {

    init {
        window?.run {
            // Clearing this flag lets an input field in the dialog work with the soft keyboard.
            clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
    }

    fun dismissIfShowing() {
        if (isShowing) DialogUtils.dismissSafely(this)
    }

    fun showIfHidden() {
        if (!isShowing) DialogUtils.showSafely(this)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createView())
        initViews()
        bindListeners()
    }

    final override fun onStart() {
        super.onStart()
    }

    abstract fun createView(): View

    abstract fun initViews()

    abstract fun bindListeners()
}
