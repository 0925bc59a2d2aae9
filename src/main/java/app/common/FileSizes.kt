/*
 * Returns the byte size behind a file or content Uri. It picks the file system, a MediaStore size
 * query or a file descriptor by the Uri's scheme and prefix, and every case it cannot resolve
 * yields 0.
 */
package app.common

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/**
 *  文件处理
 */
object FileSizes {

    /**
     * 获取文件的大小
     */
    @SuppressLint("ObsoleteSdkInt")
    fun getFileSize(context: Context, uri: Uri): Long {
        var fileSize = 0L
        // Schemes other than file and content fall through and return 0, and a file Uri without a
        // path also stays 0.
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            val file = uri.path?.let { File(it) }
            if (file != null) fileSize = file.length()
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // Uris under the external image, video or audio collections are sized from the SIZE
            // column; any other content Uri is opened read-only and its descriptor's statSize is
            // used.
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                fileSize = queryContentSize(context, uri)
            } else if (uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                fileSize = queryContentSize(context, uri)
            } else if (uri.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString())) {
                fileSize = queryContentSize(context, uri)
            } else {
                try {
                    val fileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
                    if (fileDescriptor != null) {
                        fileSize = fileDescriptor.statSize
                        fileDescriptor.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return fileSize
    }

    fun queryContentSize(context: Context, uri: Uri): Long {
        var fileSize = 0L
        val projection = arrayOf(MediaStore.MediaColumns.SIZE)
        // A null cursor returns 0, an empty cursor also leaves 0, and only the first row is read.
        val cursor = context.contentResolver.query(uri, projection, null, null, null) ?: return fileSize

        if (cursor.moveToFirst()) {
            fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
        }
        cursor.close()
        return fileSize
    }
}
