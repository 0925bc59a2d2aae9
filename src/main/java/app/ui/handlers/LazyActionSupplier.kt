/*
 * Runs one of several deferred actions and reads target as a different type for each kind. Kind 0
 * opens the X login page in LoginActivity through the activity's folderPicker launcher and returns
 * Unit. Kinds 1 to 3 build log text through ErrorHandler.message, and any other kind builds a
 * string from the VIP flag.
 */
package app.ui.handlers

import android.content.Intent
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import free.video.downloader.converter.music.view.activity.BaseDownloadActivity
import network.perf.ErrorHandler
import org.json.JSONObject

// One class for several actions; the kind selects which one runs
class LazyActionSupplier(
    private val target: Any?,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The caller must pass a target of the type its kind expects; otherwise the cast
                // throws ClassCastException.
                val activity = target as BaseDownloadActivity
                val launcher = activity.folderPicker
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra("load_url", "https://x.com/i/flow/login")
                intent.putExtra("link_type_key", "X")
                launcher.launch(intent)
                Unit
            }
            1 -> ErrorHandler.message("parse dash format, size: ", (target as ArrayList<*>).size)
            // toString(4) indents the JSON by four spaces per nesting level.
            2 -> ErrorHandler.message("TikTokServerParse Result:\n", (target as JSONObject).toString(4))
            3 -> ErrorHandler.message("WebParentTag::WebView:: onReceivedTitle: title: ", target as String?)
            else -> "UiRepositoryIntAd:: isVipDownload: isVip: " + (target as Boolean?)
        }
    }
}
