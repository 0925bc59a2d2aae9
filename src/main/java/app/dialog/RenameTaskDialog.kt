/*
 * Rename dialog for a single NovaTask, built on the same layout as EditNameDialog. The view is
 * inflated and bound at construction. onCreate runs on the first show, fills in the task's current
 * name and wires both buttons; show() then focuses the input and posts the keyboard task. onStart
 * resizes the window each time it starts.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.databinding.DialogRenameBinding as RenameDialogBinding
import app.ui.handlers.DialogBookmarkClickListener
import app.ui.handlers.OptionsMenuClickListener
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R

class RenameTaskDialog(context: Context, val task: NovaTask) : Dialog(context, R.style.dialog_translucent) {

    val binding: RenameDialogBinding?

    init {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val view = View.inflate(context, R.layout.dialog_rename, null)
        setContentView(view)
        binding = DataBindingUtil.bind(view)
    }

    override fun onStart() {
        super.onStart()

        window?.run {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(metrics)
            // Uses 88% of the display width, truncated: 1080 pixels gives 950.4, stored as 950.
            // The height follows the content.
            val ratioWidth = (metrics.widthPixels * 0.88).toInt()
            setLayout(ratioWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show() {
        super.show()
        findViewById<EditText>(R.id.nameInput)?.run {
            isFocusableInTouchMode = true
            requestFocus()
            post(ShowKeyboardTask(this, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The field starts with the task's current name. It is set before the watcher below is
        // added, so it does not trigger the watcher.
        binding?.nameInput?.setText(task.name)

        findViewById<View>(R.id.negativeBtn)?.setOnClickListener(DialogBookmarkClickListener(this, 2))
        findViewById<View>(R.id.positiveBtn)?.setOnClickListener(OptionsMenuClickListener(this, 2))

        binding?.nameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Each edit that leaves the field empty disables the confirm button, and any other
                // edit enables it.
                binding?.confirmButton?.isEnabled = !TextUtils.isEmpty(s)
            }
        })

        setOnDismissListener(KeyboardHideListener(this))
    }
}
