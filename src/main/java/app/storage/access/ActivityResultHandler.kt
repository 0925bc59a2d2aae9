/*
 * Receives the folder-picker result for FolderAccessGate and tries to keep access to the chosen
 * document across restarts. It then calls exactly one of the gate's two callbacks, depending on
 * whether a URI was obtained.
 */
package app.storage.access

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(
    private val gate: FolderAccessGate
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        var uri: Uri? = null

        // Только при resultCode == RESULT_OK берём URI документа из Intent
        if (result.resultCode == -1) {
            val data = result.data
            if (data != null) {
                val selected = data.data
                if (selected != null) {
                    val resolver = gate.contextLazy.value.contentResolver

                    // Пытаемся взять persistable permission на URI
                    try {
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. A failure here is only
                        // printed, and the URI is still passed on.
                        resolver.takePersistableUriPermission(selected, 1)
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                    uri = selected
                }
            }
        }

        // Есть URI → onDenied(uri), иначе → onGranted()
        if (uri != null) {
            gate.onDenied.invoke(uri)
        } else {
            gate.onGranted.invoke()
        }
    }
}
