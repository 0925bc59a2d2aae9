/*
 * Tells whether a URI string names an existing file, and gives its size. A content URI is answered
 * by a ContentResolver query that reads the first row. A file URI or a bare path is checked on
 * disk through java.io.File. Empty input, other schemes, failed queries and empty results give
 * null.
 */
package file.info

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.MediaStore.Files.FileColumns
import java.io.File

internal object UriFileInfoReader {
    
     class FileInfo(
         var exists: Boolean,
         var size: Long
    )
     @SuppressLint("Recycle")
    fun getFileInfo(context: Context, uriAsString: String?): FileInfo? {
        /**
         * Null or empty input returns null before any parsing.
         */
        if (uriAsString.isNullOrEmpty()) return null
        val uri = Uri.parse(uriAsString)
        val uriScheme: String? = uri.scheme
        if (uriScheme == "content") {
            try {
                context.contentResolver.query(
                    uri,  arrayOf(FileColumns.SIZE,  FileColumns.DISPLAY_NAME, FileColumns.MIME_TYPE), null, null, null, null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val sizeIndex = cursor.getColumnIndex(FileColumns.SIZE)
                        val size = cursor.getLong(sizeIndex)
                        val nameIndex = cursor.getColumnIndex(FileColumns.DISPLAY_NAME)
                        val name = cursor.getString(nameIndex)
                        val mimeIndex = cursor.getColumnIndex(FileColumns.MIME_TYPE)
                        val mime = cursor.getString(mimeIndex)
                        return FileInfo(true, size)
                    }
                }
            } catch (e: Exception) {
                // Query errors are printed and fall through to the final null.
                e.printStackTrace()
            }
        } else if (uriScheme.isNullOrEmpty() || "file" == uriScheme) {
            // A bare path such as /sdcard/a.mp4 parses with no scheme, so its path is used as is.
            uri.path?.let {
                val file = File(it)
                // A directory reports false, and File.length() gives 0 for a missing file.
                return FileInfo(file.exists() && file.isFile, file.length())
            }
        }
        return null
    }
}
