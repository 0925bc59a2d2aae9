/*
 * A ConstraintLayout that inflates the preview top bar layout into itself through data binding
 * when it is constructed, and exposes the generated binding so callers can reach its child views.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.LayoutPreivewTopbarBinding
import free.video.downloader.converter.music.R

class PreviewTopBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val dataBinding: LayoutPreivewTopbarBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_preivew_topbar, this, true, null) as LayoutPreivewTopbarBinding
}
