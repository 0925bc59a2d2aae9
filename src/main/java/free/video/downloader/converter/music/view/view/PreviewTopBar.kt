package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import d0.g_2
import databinding.PreviewTopBarBinding

class PreviewTopBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * The binding is inflated and attached to this bar on construction, and exposed for callers to
     * fill.
     */
    val dataBinding: PreviewTopBarBinding = g_2.c(LayoutInflater.from(context), 2131558586, this, true, null) as PreviewTopBarBinding
}
