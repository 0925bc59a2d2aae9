/*
 * A one-argument callback whose argument type depends on kind. Kind 0 takes a View and sends the
 * player's media to a profile or URL handler, then finishes the activity. Other kinds take
 * LabelData, load it in the WebFragment's web view group and close the tab sheet.
 */
package app.callbacks

import android.view.View
import app.common.SocialLinkRouter
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.web.ui.WebFragment

internal class LabelActionHandler(
    private val target: Any,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val activity = target as VidmaVideoActivity
                val view = p1 as View
                val filePath = activity.mediaInfo?.filePath
                val id = activity.mediaInfo?.sourceUrl
                // filePath takes priority over sourceUrl. If filePath is null or empty and
                // sourceUrl does not start with "http", neither branch runs and the activity stays
                // open.
                if (filePath != null && filePath.isNotEmpty()) {
                    SocialLinkRouter.openProfileUrl(activity, filePath)
                    activity.finish()
                } else if (id != null && id.startsWith("http")) {
                    // The main screen is launched only when interceptLink reports it did not
                    // handle the id.
                    if (!SocialLinkRouter.interceptLink(activity, id)) {
                        MainActivity.IntentLauncher.startFromUrl(activity, id)
                    }
                    activity.finish()
                }
            }
            else -> {
                val webFragment = target as WebFragment
                val labelData = p1 as LabelData
                // With a null binding both label calls are skipped, but dismissTabSheet still
                // runs.
                webFragment.binding?.webViewGroup?.selectLabel(labelData)
                webFragment.binding?.webViewGroup?.loadLabel(labelData, null)
                webFragment.dismissTabSheet()
            }
        }
    }
}
