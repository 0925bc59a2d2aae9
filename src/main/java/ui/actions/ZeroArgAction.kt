/*
 * Zero-argument callback that dispatches on kind. Kind 0 builds the private downloads menu popup,
 * kind 1 a log line with the preview image URL, and any other kind a failure message from a link
 * response's code.
 */
package ui.actions

import android.view.LayoutInflater
import android.widget.TextView
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import network.MediaLinkResult
import free.video.downloader.converter.music.R

class ZeroArgAction(private val target: Any, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    0 -> {
        val activity = target as PrivateDownloadsActivity
        // With a null parent, the layout root's own layout params are dropped, so ActionPopup
        // sizes the view to its content instead.
        val view = LayoutInflater.from(activity).inflate(R.layout.private_menu_popup, null, false)
        val popup = ActionPopup(view)
        val menuItem = popup.contentView.findViewById<TextView>(R.id.private_menu_item)
        menuItem?.setOnClickListener(PrivateMenuClickListener(activity, popup))
        popup
    }
    1 -> "ImgPreviewTT:: onCreate: imgUrl: ${(target as ImgPreviewActivity).imgUrl}"
    else -> {
        val response = (target as MediaLinkResult).response
        // Only the code is filled in; the body part is plain text.
        "MediaLinkInfoFail code: ${response.code} body: \${response.errorBody()?.string()"
    }
  }
}
