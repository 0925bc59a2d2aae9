/*
 * Rename dialog whose confirm button applies the typed name to the owner's items. On first show,
 * super.show() runs onCreate, which fills in currentName and wires the buttons; show() then
 * focuses the input. Dismissing by any path hides the keyboard through KeyboardDismissListener.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.databinding.DialogRenameBinding as RenameDialogBinding
import app.download.ui2.TaskListDialog
import app.player.gesture.ViewClickAction
import free.video.downloader.converter.music.R

/**
 * Uses the same layout as RenameTaskDialog. Confirming renames the owner's items through
 * ActionClickListener type 0, then runs callback.
 */
class EditNameDialog(
    context: Context,
    val currentName: String,
    val owner: TaskListDialog,
    val callback: () -> Unit
) : Dialog(context, R.style.dialog_translucent) {

    val binding: RenameDialogBinding?

    init {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val view = View.inflate(context, R.layout.dialog_rename, null)
        setContentView(view)
        binding = DataBindingUtil.bind(view)
    }

    override fun show() {
        super.show()
        findViewById<EditText>(R.id.nameInput)?.run {
            isFocusableInTouchMode = true
            requestFocus()
            // Posting defers ShowKeyboardTask until the current work on the UI thread finishes, by
            // which time the input holds focus.
            post(ShowKeyboardTask(this, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.nameInput?.setText(currentName)

        findViewById<View>(R.id.negativeBtn)?.setOnClickListener(ViewClickAction(this, 1))
        // The positive button goes to ActionClickListener type 0, which reads nameInput and
        // ignores blank text.
        findViewById<View>(R.id.positiveBtn)?.setOnClickListener(ActionClickListener(this, 0))

        // The watcher is added after setText, so the initial name does not change the confirm
        // button's enabled state. Only later edits do, and an edit that leaves the field empty
        // disables it.
        binding?.nameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                binding?.confirmButton?.isEnabled = !TextUtils.isEmpty(s)
            }
        })

        setOnDismissListener(KeyboardDismissListener(this))
    }
}
