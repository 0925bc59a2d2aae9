/*
 * A FrameLayout that inflates the private import file button layout into itself and exposes the
 * layout's text view to callers.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import free.video.downloader.converter.music.R

class PrivateImportFileButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val textView: AppCompatTextView

    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.private_import_file_btn, this, true)
        val text = root.findViewById<AppCompatTextView>(R.id.textView)
        // Construction throws here if the inflated layout has no view with id textView.
        textView = text!!
    }
}
