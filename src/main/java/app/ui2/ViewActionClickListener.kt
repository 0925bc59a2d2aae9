/*
 * Handles a click whose behavior is chosen by id. Only id 1 acts, treating the wrapped callback as
 * an AllDownloadPermissionActivity; any other id does nothing.
 */
package app.ui2

import android.app.Activity
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.EventAgent
import app.compat.StorageAccess
import app.downloader.MediaStorageCompat
import free.video.downloader.converter.music.view.activity.AllDownloadPermissionActivity

class ViewActionClickListener(private val view: KeyEvent.Callback, private val id: Int) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        when(id) {
            1 -> {
                val activity = view as AllDownloadPermissionActivity
                val permissions = MediaStorageCompat.storagePermissions
                EventAgent.logEvent(activity, "action_chick_godown", null)
                // If StorageAccess reports no access, the first two storagePermissions entries are
                // checked, so the array must hold at least two. If either is not granted, the
                // whole array is requested with request code 1 and the activity stays open.
                // Otherwise the activity finishes with RESULT_OK.
                if (!StorageAccess.isGranted()) {
                    // first of the two permissions that is not granted yet
                    var missing: String? = null
                    for (index in 0 until 2) {
                        if (ContextCompat.checkSelfPermission(activity, permissions[index]) != PackageManager.PERMISSION_GRANTED) {
                            missing = permissions[index]
                            break
                        }
                    }
                    if (missing != null) {
                        EventAgent.logEvent(activity, "action_photo_permission_show", null)
                        ActivityCompat.requestPermissions(activity, permissions, 1)
                        return
                    }
                }
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
