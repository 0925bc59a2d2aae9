/*
 * Fills an analytics Bundle for a video task with the entry source, the stream type and the site
 * of the page the video came from.
 */
package app.callbacks

import android.os.Bundle
import app.base.UrlUtils
import media.VideoTaskInfo
import free.video.downloader.converter.music.player.VidmaVideoActivity

class AnalyticsBundleFiller(
    private val task: VideoTaskInfo,
    private val activity: VidmaVideoActivity
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val info = task
        // Dash takes precedence over m3u8, so a task with a dashUrl is tagged dash even if its uri
        // is m3u8; anything else counts as mp4.
        val type = if (info.dashUrl != null) "dash"
                   else if (VidmaVideoActivity.isM3u8Uri(info.uri)) "m3u8"
                   else "mp4"
        bundle.putString("from", activity.playerViewModel.from)
        bundle.putString("type", type)
        bundle.putString("site", UrlUtils.siteOf(info.pageUrl))
    }
}
