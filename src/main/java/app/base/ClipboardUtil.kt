/*
 * Reads and writes the system clipboard and keeps the last handled clip both in memory and in
 * private shared preferences. Text read from the clipboard has its spaces and newlines removed and
 * is cut to begin at its first "http".
 */
package app.base

import app.ui.BaseActivity as ActivityRef
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {

    /**
     * In-memory copy set by saveClipText; it starts null in each process, since this object never
     * reads the saved preference back.
     */
    var clipText: String? = null

    /** The last handled clip (clipText under the name the link screens use). */
    var savedClip: String?
        get() = clipText
        set(value) {
            clipText = value
        }

    fun saveClip(activity: ActivityRef, value: String) = saveClipText(activity, value)

    fun getClipText(context: Context): String? = getClipboardText(context)

    fun saveClipText(activity: ActivityRef, value: String) {
        clipText = value
        val sharedPreferences = activity.getSharedPreferences("clip_board_sp", Context.MODE_PRIVATE)
        sharedPreferences.edit().putString("clip_board_save", value).apply()
    }

    /**
     * Reads only the first item of the primary clip. A clipboard error is reported to EventAgent
     * and the method returns null.
     */
    fun getClipboardText(activity: Context): String? {
        var paste: String? = null
        try {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (clipboard.hasPrimaryClip()) {
                val item: ClipData.Item =
                    clipboard.primaryClip!!.getItemAt(0)

                val clipText = item.text
                if (clipText != null) {
                    paste = clipText.toString()
                }
            }
        } catch (th: Exception) {

            th.printStackTrace()
            EventAgent.recordError(th.cause, null)
        }
        return if (paste == null) paste else extractUrl(paste)
    }

    fun extractUrl(url: String?): String? {
        var url = url
        if (url != null) {
            url = url.replace("\n", "")
            url = url.replace(" ", "")
        }
        if (url.isNullOrEmpty()) {
            return url
        }
        val index = url.indexOf("http")


        if (index >= 0) {
            if (index != 0) {
                return url.substring(index)
            }
        }
        return url
    }

    fun setClipboardText(context: Context, label: String?, content: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, content)
        clipboard.setPrimaryClip(clip)
    }
}
