/*
 * Copies the source Uri's file to the target File, starts an asynchronous media scan of the copy,
 * and returns the target's file Uri without waiting for the scan.
 */
package app.media

import android.media.MediaScannerConnection
import android.net.Uri
import app.save.MediaPlayer
import app.save.MediaSaver
import com.synerix.android.appcontext.AppContextHolder
import java.io.File

class FileMediaSaver : MediaSaver<MediaPlayer, Uri>, MediaScannerConnection.OnScanCompletedListener {

    override fun save(request: MediaPlayer): Uri {
        val (from, saveTo) = request
        // Throws when the target already exists or when the Uri has no path.
        File(from.path!!).copyTo(saveTo)
        MediaScannerConnection.scanFile(
            AppContextHolder.appContext.applicationContext, arrayOf(saveTo.absolutePath), null, this
        )
        return Uri.fromFile(saveTo)
    }

    override fun finish(request: MediaPlayer) = Unit

    override fun onScanCompleted(path: String?, uri: Uri?) = Unit
}
