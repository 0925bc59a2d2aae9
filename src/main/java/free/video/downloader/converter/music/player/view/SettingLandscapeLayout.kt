/*
 * Hosts an inline zoom preview for the landscape settings panel, built and shown by a single
 * static call.
 */
package free.video.downloader.converter.music.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ViewBindings
import app.callbacks.PlaybackSpeedListener
import app.databinding.ZoomPreviewBinding
import free.video.downloader.converter.music.R
import preview.ZoomHolder
import preview.ZoomPreviewTask

class SettingLandscapeLayout(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    companion object {
        @JvmStatic
        fun showZoomPreview(settingLandscapeLayout: SettingLandscapeLayout, speed: Float, playbackSpeedListener: PlaybackSpeedListener) {
            val zoomPreviewBinding = ViewBindings.inflate(LayoutInflater.from(settingLandscapeLayout.context), R.layout.zoom_preview, null, false, null) as ZoomPreviewBinding
            settingLandscapeLayout.setContentView(zoomPreviewBinding.root)
            zoomPreviewBinding.placeholder.visibility = 4
            zoomPreviewBinding.previewFrame.setBackgroundResource(R.drawable.bg_video_frame)
            val zoomHolder = ZoomHolder()
            zoomHolder.value = speed
            zoomPreviewBinding.zoomText.text = "${speed}x"
            zoomPreviewBinding.zoomPreview.post(ZoomPreviewTask(zoomHolder, playbackSpeedListener, zoomPreviewBinding, null))
            settingLandscapeLayout.visibility = 0
        }
    }

    private fun setContentView(view: View) {
        // Width 0 with start and end tied to the parent (id 0) stretches the view across the
        // width; -1 makes the height match the parent.
        val layoutParams = ConstraintLayout.LayoutParams(0, -1)
        layoutParams.startToStart = 0
        layoutParams.endToEnd = 0
        addView(view, layoutParams)
    }
}
