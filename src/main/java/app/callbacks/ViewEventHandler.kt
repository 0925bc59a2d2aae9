/*
 * Dispatches view and analytics events by mode; each branch casts the captured object and the
 * argument to its own types and returns Unit.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import app.base.UrlUtils
import whatsapp.ControlsHolder
import app.treenode.TreeNode
import app.treeview.TreeRenderer
import web.jsbridge.WebInteractionHolder
import free.video.downloader.converter.music.player.VidmaVideoActivity

class ViewEventHandler(
    private val captured: Any?,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                val activity = captured as VidmaVideoActivity
                val bundle = o as Bundle
                val task = activity.currentTask
                // Same precedence as the analytics filler: dash, then m3u8, else mp4. With no
                // current task the dash test fails and isM3u8Uri receives a null url.
                val type = if (task?.dashUrl != null) "dash"
                           else if (VidmaVideoActivity.isM3u8Uri(task?.url)) "m3u8"
                           else "mp4"
                bundle.putString("from", activity.playerViewModel.from)
                bundle.putString("type", type)
                bundle.putString("site", UrlUtils.siteOf(activity.currentTask?.pageUrl))
                // Every branch returns Unit so that one handler fits the (Any?) -> Any? function
                // type.
                return Unit
            }
            1 -> {
                val holder = captured as ControlsHolder
                val view = o as View
                // The holder's callback is called with true only when one is set; otherwise
                // nothing happens.
                holder.callback?.invoke(true)
                return Unit
            }
            2 -> {
                val holder = captured as WebInteractionHolder
                val view = o as View?
                holder.dismissTimelineGuide()
                return Unit
            }
            else -> {
                val renderer = captured as TreeRenderer
                val node = o as TreeNode
                renderer.addNode(vc.q_2.I(renderer.nodes), node)
                return Unit
            }
        }
    }
}
