/*
 * Produces a display label for the uri held in a shared Ref. A null uri gives a string resource,
 * otherwise the provider's display name column is used.
 */
package app.callbacks

import android.net.Uri
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.player.VidmaVideoActivity
import kotlin.jvm.internal.Ref

internal class DisplayNameLoader(
    private val activity: VidmaVideoActivity,
    private val uriRef: Ref.ObjectRef<Uri?>
) {
    fun load(): String {
        val uri = uriRef.element ?: return activity.resources.getString(R.string.remove_ads_continue_free)
        return try {
            // The cursor is closed by use. A null query result, an empty cursor or any thrown
            // error all yield an empty string.
            activity.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else ""
            } ?: ""
        } catch (t: Throwable) {
            ""
        }
    }
}
