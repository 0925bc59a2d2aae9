/*
 * Shows a dialog that plays a bundled guide video from the app's raw resources, with a still cover
 * image over it until rendering starts, at which point CoverHideOnInfoListener hides the cover.
 * Opening it logs an event tagged with the site taken from the cached URL.
 */
package app.download.ui2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.R
import app.base.EventAgent
import app.base.UrlUtils
import app.databinding.VideoGuideBinding
import app.dialog.BaseDialog
import com.bumptech.glide.Glide
import parse.load.UrlDataCache

class VideoGuideView(context: Context, val urlDataCache: UrlDataCache) : BaseDialog(context) {
    var binding: VideoGuideBinding? = null

    override fun createView(): View {
        // The binding is kept so that initViews and the listeners can reach the cover and video
        // views.
        val view = VideoGuideBinding.inflate(layoutInflater).also { binding = it }.root
        return view
    }

    override fun bindListeners() {
        binding?.btnOk?.setOnClickListener {
            dismiss()
        }
    }

    override fun initViews() {
        val pa = Bundle().apply {
            putString("site", UrlUtils.extractSite(urlDataCache.url))
        }
        EventAgent.sendPrefixedEvent(pa, "a1_6_web_download_invalid_show")
        // Any exception during media setup is caught here, so a failed setup does not propagate
        // out of initViews.
        kotlin.runCatching {
            binding?.apply {
                val cover = ivCover
                val video = videoView
                Glide.with(cover).load(R.drawable.video_play_guide).into(cover)
                video.setVideoURI(Uri.parse("android.resource://${context.packageName}/raw/video_play_guide"))
                video.setKeepScreenOn(true)
                video.setOnPreparedListener(VideoPreparedListener(this))
                video.setOnInfoListener(CoverHideOnInfoListener(this))
            }
        }
    }
}
