/*
 * Creates, names, moves, deletes and publishes download target files, working with both content
 * URIs (MediaStore and a saved document tree) and plain file URIs. It uses MediaStore entries on
 * Android Q and later and filesystem paths on older versions. createUriOnExternalSd tries the
 * saved tree first and falls back to createMediaStoreUri, and both pass names through
 * makeUniqueFileName so repeated downloads get distinct names. moveFromUriToUri first tries a file
 * rename, then a stream copy, and on success removes the source through deleteUri, which in turn
 * calls publishMedia. The object keeps no mutable state; the only stored setting it reads is the
 * tree URI in the downloader_preferences shared preferences.
 */
package app.downloader

import app.base.ToastUtils
import app.base.EventAgent
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import android.webkit.MimeTypeMap
import file.info.UriFileInfoReader
import logging.AppLogger

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object MediaStorageCompat {
    /**
     * Permission names as plain strings, matching the Manifest.permission constants for writing
     * and reading external storage.
     */
    @JvmField
    val storagePermissions: Array<String> = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    /**
     * Deletes only when the file info reader reports the target as existing; otherwise the method
     * only reaches the optional publishMedia call.
     */
    @JvmStatic
    fun deleteUri(context: Context, uriStr: String, keepFile: Boolean) {
        val uriInfo = Uri.parse(uriStr)
        // Any failure while reading file info counts as a missing file, so nothing is deleted.
        val fileInfo = try {
            UriFileInfoReader.getFileInfo(context, uriStr)
        } catch (e: Exception) {
            null
        }
        if (fileInfo != null && fileInfo.exists) {
            // content: URIs are deleted through the content resolver; anything else is treated as
            // a filesystem path taken from the URI's path part, and failures there are swallowed
            // by runCatching.
            if (URLUtil.isContentUrl(uriStr)) {
                try {
                    context.contentResolver.delete(uriInfo, null, null)
                } catch (e: Exception) {
                    EventAgent.recordError(e.cause, null)
                }
            } else {
                runCatching {
                    uriInfo.path?.let { File(it).delete() }
                }
            }
        }
        // Runs whether or not a deletion happened. With isFinish false, publishMedia does nothing
        // on Q and later; below Q it scans the path of a file URI or a URI with no scheme.
        if (keepFile) publishMedia(context, uriInfo, false)
    }

    /**
     * Prefers the app's external cache directory; when that is null, it builds the same
     * conventional path by hand under the external storage root, as
     * <root>/Android/data/<package>/cache/. The directory is not created here.
     */
    @JvmStatic
    fun getDefaultDownloadDir(context: Context): File {
        val path = context.externalCacheDir
        if (path != null) return path
        return File(
            Environment.getExternalStorageDirectory().path +
                "/Android/data/" +
                context.packageName +
                "/cache/"
            
        )
    }

    @JvmStatic
    fun getDisplayNameOfUri(context: Context, uri: String): String? {
        val parsedUri = Uri.parse(uri)
        if (URLUtil.isContentUrl(uri)) context.contentResolver
            .query(parsedUri, arrayOf("_id", "_display_name"), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    try {
                        // Throws if the column is absent; the catch reports it and control falls
                        // out of use to the last-path-segment return below.
                        val idx = cursor.getColumnIndexOrThrow("_display_name")
                        return cursor.takeIf { !it.isNull(idx) }?.getString(idx)
                            ?.takeIf { it.isNotEmpty() } ?: parsedUri.lastPathSegment
                    } catch (e: Exception) {
                        EventAgent.recordError(e.cause, null)
                        if (ToastUtils.enabled) {
                            Log.d("MediaStorageCompat::", "MediaStorageCompat.getDisplayNameOfUri: ", e)
                        }
                    }
                }
            }
        return parsedUri.lastPathSegment
    }

    // Creates the document in the SAF tree saved for the external SD card;
    // falls back to createMediaStoreUri when no tree is saved or creation fails.
    @JvmStatic
    fun createUriOnExternalSd(
        context: Context,
        dirPath: String,
        filename: String,
        contentType: String?,
        fallbackUri: Uri?
    ): Uri? {
        // The unique name is used only for the tree document; the fallback calls receive the
        // original filename and make their own unique name.
        val newFilename = makeUniqueFileName(filename)
        val prefs = context.getSharedPreferences("downloader_preferences", 0)
        var documentFile: DocumentFile? = null
        // Holds a previously saved tree URI; when no value is saved, the call goes straight to
        // createMediaStoreUri.
        prefs.getString("local_external_sd_writable_uri", null)?.let {
            val treeUri = Uri.parse(it)
            // Builds the document URI of the tree's root, which becomes the parent under which the
            // new document is created.
            val savedFileUri = DocumentsContract.buildDocumentUriUsingTree(
                treeUri, DocumentsContract.getTreeDocumentId(treeUri)
            )
            val mimeType = contentType!!
            val savedFileKeyDoc =
                try {
                    // Any exception from the provider yields null, which leads to the MediaStore
                    // fallback on the next lines.
                    DocumentsContract.createDocument(
                        context.contentResolver, savedFileUri, mimeType, newFilename
                    )
                } catch (e: Exception) {
                    null
                }
            savedFileKeyDoc?.let { newDocumentUri ->
                documentFile = DocumentFile.fromSingleUri(context, newDocumentUri)
            }
            return documentFile?.uri ?: createMediaStoreUri(context, dirPath, filename, contentType, fallbackUri)
        } ?: return createMediaStoreUri(context, dirPath, filename, contentType, fallbackUri)
    }

    // From Android Q on, inserts a MediaStore entry and returns its URI, or `fallbackUri`
    // when none is created. Below Q, returns a file URI under external storage or the
    // default download directory.
    @JvmStatic
    fun createMediaStoreUri(
        context: Context,
        subDirPath: String,
        filename: String,
        contentType: String?,
        fallbackUri: Uri?
    ): Uri? {
        val isLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        if (!isLegacy) {
            // Only one folder level is kept under the standard media directory: for a path
            // containing a slash, the second segment is used, so "Download/Clips" becomes "Clips"
            // and a video lands in Movies/Clips.
            val subDir = if (subDirPath.contains("/")) {
                subDirPath.split("/")[1]
            } else subDirPath
            val newFileName = makeUniqueFileName(filename)
            try {
                val contentValues = ContentValues()
                // With no content type given, the type is guessed from the text after the last
                // dot, e.g. "a_123.mp4" gives video/mp4. An unknown extension gives an empty
                // string, which falls to the downloads branch.
                val mimeType = contentType ?: (MimeTypeMap.getSingleton().getMimeTypeFromExtension(newFileName.substringAfterLast('.')) ?: "")
                val now = System.currentTimeMillis()
                // The branch is chosen by a substring match on the type, checked in the order
                // audio, video, image. Every branch sets the same columns and differs only in the
                // standard directory and the collection it inserts into.
                return when {
                    mimeType.contains("audio") -> {
                        contentValues.apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/$subDir")
                            put(MediaStore.MediaColumns.DATE_TAKEN, now)
                            put(MediaStore.MediaColumns.DATE_MODIFIED, now)
                            put(MediaStore.MediaColumns.DATE_ADDED, now)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        }
                        context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues)
                    }
                    mimeType.contains("video") -> {
                        contentValues.apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/$subDir")
                            put(MediaStore.MediaColumns.DATE_TAKEN, now)
                            put(MediaStore.MediaColumns.DATE_MODIFIED, now)
                            put(MediaStore.MediaColumns.DATE_ADDED, now)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        }
                        context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                    }
                    mimeType.contains("image") -> {
                        contentValues.apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/$subDir")
                            put(MediaStore.MediaColumns.DATE_TAKEN, now)
                            put(MediaStore.MediaColumns.DATE_MODIFIED, now)
                            put(MediaStore.MediaColumns.DATE_ADDED, now)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        }
                        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    }
                    else -> {
                        AppLogger.i { "createMediaStoreUri: mimeType=$mimeType" }
                        contentValues.apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/$subDir")
                            put(MediaStore.MediaColumns.DATE_TAKEN, now)
                            put(MediaStore.MediaColumns.DATE_MODIFIED, now)
                            put(MediaStore.MediaColumns.DATE_ADDED, now)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        }
                        context.contentResolver.insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), contentValues)
                    }
                } ?: fallbackUri
            } catch (e: IllegalArgumentException) {
                EventAgent.recordError(e.cause, null)
            }
            return fallbackUri
        } else {
            val uniqueFilename = makeUniqueFileName(filename)
            var outFile: File? = null
            // External storage counts as usable when it is mounted or when it is not removable.
            val externalStorageAvailable = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                    || !Environment.isExternalStorageRemovable()
            val externalStoragePermissionGranted = ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
            // Both conditions are needed to use the public storage root; otherwise the app's
            // default download directory is used.
            if (externalStorageAvailable && externalStoragePermissionGranted) {
                val de = Environment.getExternalStorageDirectory()
                if (de != null) {
                    var path = de.absolutePath
                    if (path != null) {
                        // Each segment of subDirPath is appended under the storage root, so
                        // "Download/Clips" becomes <root>/Download/Clips.
                        for (dirName in subDirPath.split("/")) {
                            path = path + "/" + dirName
                        }
                        outFile = File(path)
                    }
                }
            }
            if (outFile == null) {
                val defaultDir = getDefaultDownloadDir(context)
                outFile = File(defaultDir, subDirPath)
            }

            // Only the directory is created; the returned file URI points at a file that does not
            // exist yet.
            if (!outFile.exists()) {
                outFile.mkdirs()
            }
            val uri = Uri.fromFile(File(outFile, uniqueFilename))
            return uri
        }
    }

    /**
     * Inserts an underscore and the current time in milliseconds before the extension, so
     * "song.mp3" becomes "song_<millis>.mp3" and "README" becomes "README_<millis>".
     */
    @JvmStatic
    fun makeUniqueFileName(filename: String): String {
        val split = filename.split(".")
        var name = filename
        var extension = ""
        // A name without a dot splits into a single piece and gets no extension.
        if (split.size != 0 && split.size != 1) {
            extension = split.drop(1).joinToString(".")
        }
        if (extension.isNotEmpty()) {
            name = filename.substring(0, filename.lastIndexOf("."))
        }
        return "${name}_${System.currentTimeMillis()}" + if (extension.isEmpty()) "" else ".$extension"
    }

    @JvmStatic
    fun parseToUri(uriPath: String): Uri {
        val isContentUri = URLUtil.isContentUrl(uriPath)
        val isFileUri = URLUtil.isFileUrl(uriPath)
        return if (isContentUri || isFileUri) {
            Uri.parse(uriPath)
        } else {
            val uri = Uri.parse(uriPath)
            if (uri.scheme.isNullOrEmpty()) Uri.fromFile(File(uriPath)) else Uri.parse(uriPath)
        }
    }

    /**
     * Returns toUri after a successful move. It returns fromUri when the source is missing, the
     * two URIs are equal, the destination cannot be opened, the copy fails, or the destination is
     * not found afterwards.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun moveFromUriToUri(fromUri: Uri, toUri: Uri, context: Context): Uri {
        val fileInfo = try {
            UriFileInfoReader.getFileInfo(context, fromUri.toString())
        } catch (e: Exception) {
            null
        }
        if (fileInfo != null && fileInfo.exists) {
            // The URIs are compared as strings, so the check is exact text equality.
            if (fromUri.toString() == toUri.toString()) {
                AppLogger.i { "moveFromUriToUri: source and destination are the same" }
                return fromUri
            }
            AppLogger.i { "moveFromUriToUri: $fromUri -> $toUri" }
            // Fast path for two file: URIs: an existing destination is deleted first and missing
            // parent folders are created, then a rename is tried.
            if (URLUtil.isFileUrl(fromUri.toString()) && URLUtil.isFileUrl(toUri.toString())) {
                val fromFile = fromUri.path?.let { File(it) }
                val destFile = toUri.path?.let { File(it) }
                if (fromFile != null && destFile != null) {
                    val length = fromFile.length()
                    if (destFile.exists()) {
                        destFile.delete()
                        ToastUtils.logDebug("MediaStorageCompat::", "MediaStorageCompat.destFile exist, delete")
                    }
                    if (destFile.parentFile?.exists() != true) {
                        destFile.parentFile?.mkdirs()
                    }
                    try {
                        val rs = fromFile.renameTo(destFile)
                        ToastUtils.logDebug("MediaStorageCompat::", "copyOrMoveFile result: $rs")
                        // The rename counts as successful only if the destination exists with the
                        // source's original length; otherwise control falls through to the stream
                        // copy below.
                        if (destFile.exists() && destFile.length() == length) {
                            ToastUtils.logDebug("MediaStorageCompat::", "MediaStorageCompat.moveFromUriToUri: $toUri")
                            return toUri
                        }
                        ToastUtils.logDebug(
                            "MediaStorageCompat::",
                            ("MediaStorageCompat move failed, destFile length="
                                    + destFile.length()) + ", fromFile length=" + length
                        )
                    } catch (e: Exception) {
                        EventAgent.recordError(e.cause, null)
                        Log.e("MediaStorageCompat::", "MediaStorageCompat.moveFromUriToUri: ", e)
                    }
                }
            }
            // The stream copy goes through the content resolver, so it handles content: and file:
            // URIs alike, including a file pair whose rename did not succeed.
            val contentResolver = context.getContentResolver()
            val `is`: InputStream? = try {
                contentResolver.openInputStream(fromUri)
            } catch (ex: Exception) {
                EventAgent.recordError(ex.cause, null)
                null
            }
            val os: OutputStream? = try {
                contentResolver.openOutputStream(toUri)
            } catch (ex: Exception) {
                EventAgent.recordError(ex.cause, null)
                null
            }
            // If the output stream failed to open, the source is kept and fromUri is returned.
            if (os == null) {
                `is`?.close()
                return fromUri
            }
            // If the input stream failed to open, nothing is copied, and the existence check below
            // still decides the result.
            if (`is` != null) {
                `is`.use { input ->
                    os.use { output ->
                        try {
                            val buf = ByteArray(8192)
                            var c: Int
                            // Copies in 8192-byte chunks until read returns -1; use closes both
                            // streams even when the catch returns early.
                            while (((input.read(buf)).also { c = it }) != -1) output.write(buf, 0, c)
                        } catch (e: Exception) {
                            DownloadEventTracker.logFileWriteError(toUri.toString(), e.message)
                            EventAgent.recordError(e.cause, null)
                            return fromUri
                        }
                    }
                }
            }
            // Success is judged only by the destination existing afterwards. Only then is the
            // source deleted, with keepFile true so that deleteUri also calls publishMedia for it.
            val toInfo = try {
                UriFileInfoReader.getFileInfo(context, toUri.toString())
            } catch (e: Exception) {
                null
            }
            if (toInfo != null && toInfo.exists) {
                deleteUri(context, fromUri.toString(), true)
                return toUri
            } else {
                AppLogger.i { "moveFromUriToUri: destination missing after copy" }
            }
            return fromUri
        } else {
            AppLogger.i { "moveFromUriToUri: source missing" }
            return fromUri
        }
    }

    /**
     * Acts only on file: URIs or URIs without a scheme; any other scheme returns at once. On Q and
     * later it clears IS_PENDING through the content resolver, and only when isFinish is true.
     * Below Q it asks the media scanner to scan the URI's path, whatever the value of isFinish.
     */
    @JvmStatic
    fun publishMedia(context: Context, uri: Uri, isFinish: Boolean) {
        val scheme = uri.scheme
        if (!TextUtils.isEmpty(scheme) && "file" != scheme) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!isFinish) return
            try {
                val resolver = context.getContentResolver()
                val values = ContentValues()
                values.put(MediaStore.Audio.Media.IS_PENDING, 0)
                values.put(MediaStore.Audio.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                EventAgent.recordError(e.cause, null)
            }
        } else {
            val path = uri.path
            if (path != null) {
                val paths = arrayOf<String>(path)
                MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null)
            }
        }
    }
}
