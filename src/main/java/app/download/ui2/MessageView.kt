/*
 * Shows a message dialog whose only button closes it; the title is always cleared and hidden. The
 * text is kept in a field, so a message set before the layout is bound is applied when initViews
 * runs.
 */
package app.download.ui2

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.R
import app.databinding.MessageBinding
import app.dialog.BaseDialog

class MessageView(context: Context) : BaseDialog(context) {
    var text: String? = null
    var binding: MessageBinding? = null

    override fun createView(): View {
        return View.inflate(context, R.layout.dialog_msg_tip, null).also {
            binding = DataBindingUtil.bind(it)
        }
    }

    override fun bindListeners() {
        binding?.btnOk?.setOnClickListener {
            dismiss()
        }
    }

    override fun initViews() {
        val theme = context.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
            .getInt("theme", R.style.Theme_Download)
        // Only the light theme swaps in the question icon.
        if (theme == R.style.Theme_Download_Light) {
            this.findViewById<ImageView>(R.id.iv_info)?.setImageResource(R.drawable.question_ic)
        }
        setMessage(text)
        binding?.tvTitle?.text = null
        binding?.tvTitle?.visibility = View.GONE
    }

    fun setMessage(text: String?) {
        this@MessageView.text = text
        binding?.tvMessage?.text = text
        // Null or empty text hides the message view.
        binding?.tvMessage?.visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }


}
