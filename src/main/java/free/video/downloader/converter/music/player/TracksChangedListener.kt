/*
 * Reports track info for the activity's video view by reading its allMimeTypes list rather than
 * the tracks argument. When the list is non-empty it logs the comma-joined types as a format
 * event, and when it holds exactly one entry that does not start with "audio" it also logs a
 * single-track event with the source and from URLs.
 */
package free.video.downloader.converter.music.player

import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import androidx.media3.common.Tracks

class TracksChangedListener(
    private val activity: VidmaVideoActivity
) : PlayerController.TracksListener {

    override fun onTracksChanged(tracks: Tracks) {

        val mimeTypes = activity.binding.videoView.allMimeTypes
        if (mimeTypes.isNotEmpty()) {
            if (mimeTypes.size == 1) {
                val mimeType = mimeTypes.getOrNull(0)

                // ["video/avc"] or ["FAIL"] triggers the event; ["audio/mp4a-latm"] does not, and
                // a null entry gives null, which is not false.
                if (mimeType?.startsWith("audio") == false) {
                    EventAgent.logEvent(Bundle().apply {
                        putString("site", activity.playInfo?.sourceUrl)
                        putString("from", activity.playInfo?.fromUrl)
                    }, "a1_11_player_only")
                }
            }

            EventAgent.logEvent(Bundle().apply {
                // For example, two types give "video/avc,audio/mp4a-latm".
                putString("type", mimeTypes.joinToString(separator = ","))
                putString("from", UrlUtils.toEventValue(activity.playInfo?.fromUrl))
                putString("site", UrlUtils.toEventValue(activity.playInfo?.sourceUrl))
            }, "a1_11_player_format")
        }
    }
}
