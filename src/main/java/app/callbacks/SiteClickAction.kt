/*
 * Chooses the target from the current media, a file path first and an http source url second, and
 * closes the player after routing.
 */
package app.callbacks

import android.view.View
import app.common.SocialLinkRouter
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** The site chip (kind 0, the only kind): opens the media's page, as LabelActionHandler's kind 0. */
class SiteClickAction(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val filePath = activity.mediaInfo?.filePath
        val id = activity.mediaInfo?.sourceUrl
        // A non-empty filePath wins. With neither a path nor an http url the tap does nothing and
        // the player stays open.
        if (!filePath.isNullOrEmpty()) {
            SocialLinkRouter.openProfileUrl(activity, filePath)
            activity.finish()
        } else if (id != null && id.startsWith("http")) {
            SocialLinkRouter.interceptLink(activity, id)
            activity.finish()
        }
    }
}
