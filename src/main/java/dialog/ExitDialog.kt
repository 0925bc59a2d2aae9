/*
 * Inflates the given layout in onCreate and wires its exit and cancel buttons. A layout without
 * one of those ids leaves that button unwired.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import free.video.downloader.converter.music.R

/**
 * The main screen's exit confirmation (the top and middle layouts of remote exit_dialog_type):
 * the exit button closes the dialog and tells the listener, the cancel button only closes it.
 */
open class ExitDialog(
    context: Context,
    private val layoutId: Int,
    private val listener: Listener?,
    theme: Int = 0
) : Dialog(context, theme) {

    /**
     * A fun interface, so Kotlin callers can pass a lambda as the listener.
     */
    fun interface Listener {
        fun onExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        findViewById<View>(R.id.exitButton)?.setOnClickListener {
            // The dialog is dismissed before the listener acts. With a null listener this is a
            // plain close.
            dismiss()
            listener?.onExit()
        }
        findViewById<View>(R.id.cancelButton)?.setOnClickListener { dismiss() }
    }
}
