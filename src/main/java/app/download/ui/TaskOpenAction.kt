/*
 * Acts on the result of checking whether a task's downloaded file exists, with one branch for the
 * download list adapter and one for a grouped result sheet. In the sheet branch an existing file
 * opens in the image previewer or video player, and a missing one goes back to the sheet's
 * listener. In the adapter branch an existing file opens by fileType. Package archives show a path
 * dialog with a copy button, and other type-4 files go to an ACTION_VIEW intent. Images open the
 * previewer and the rest play as video. A missing file resets the task's status and shows a
 * dialog.
 */
package app.download.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import app.dialog.ActionClickListener2
import app.dialog.DownloadItem
import app.dialog.MessageDialog
import app.download.ui2.GroupedResultSheet
import download.DownloadItem as ResultEntry
import app.util.DialogUtils as DialogHelper
import app.util.ErrorLogSupplier
import logging.AppLogger
import com.synerix.android.downloader.db.task.NovaTask
import file.info.UriFileInfoReader.FileInfo
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import java.io.File
import free.video.downloader.converter.music.R

/**
 * branch is fixed by the public constructor used and decides how owner and extra are cast in
 * invoke.
 */
class TaskOpenAction private constructor(private val branch: Int, private val task: NovaTask, private val owner: Any, private val extra: Any) : (Any?) -> Unit {
    constructor(task: NovaTask, owner: TaskListAdapter, extra: Context) : this(0, task, owner, extra)
    constructor(owner: GroupedResultSheet, extra: ResultEntry, task: NovaTask) : this(1, task, owner, extra)

    override fun invoke(fileInfo: Any?) {
        if (branch == 1) {
            val sheet = owner as GroupedResultSheet
            val paramList = extra as ResultEntry
            // A null fileInfo counts as a missing file.
            val fileInfo1 = fileInfo as FileInfo?
            if (fileInfo1 != null && fileInfo1.exists) {
                if (task.fileType == 2) {
                    ImgPreviewActivity.Launcher.start(sheet.hostActivity, task.localUri.toString(), task.taskId, task.dataSource, task.fromUrl)
                } else {
                    VidmaVideoActivity.Launcher.startCachedPlayback(sheet.hostActivity, task, "UnAdaptationDownloadListDialog")
                }
                sheet.dismiss()
            } else {
                // The sheet is dismissed in both outcomes, here after its listener gets the chosen
                // entry and the full data list.
                sheet.listener.onItemSelected(paramList, sheet.dataList)
                sheet.dismiss()
            }
            return
        }
        val adapter = owner as TaskListAdapter
        val activity = adapter.host
        val context = extra as Context
        val fileInfo1 = fileInfo as FileInfo?
        if (fileInfo1 != null && fileInfo1.exists) {
            // Any fileType other than 4 or 2 falls to the video branch.
            when (task.fileType) {
                4 -> {
                    val mimeType = task.mimeType
                    AppLogger.forest.log(DownloaderMessageSupplier(0, task, mimeType))
                    val path = task.localUri ?: return
                    // A case-sensitive match, so a MIME type such as
                    // application/vnd.android.package-archive only shows its path and is never
                    // launched.
                    val isPackageMime = mimeType != null && mimeType.contains("android.package", false)
                    if (isPackageMime) {
                        // Content URIs are shown as they are, while file URIs are cut to their
                        // path; a URI with no path ends the click with no dialog.
                        val packagePath = if (URLUtil.isContentUrl(path)) {
                            path
                        } else {
                            Uri.parse(path).path ?: return
                        }
                        val confirmListener = CachedCallAdapter(adapter, packagePath)
                        MessageDialog(activity).apply {
                            titleText = activity.getString(R.string.apk_dialog_title)
                            bodyText = packagePath
                            leftText = activity.getString(R.string.ok)
                            leftClickListener = null
                            rightText = activity.getString(R.string.copy)
                            rightClickListener = ActionClickListener2(confirmListener, 0)
                        }.showIfHidden()
                        return
                    } else {
                        try {
                            val intent = Intent().apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                action = Intent.ACTION_VIEW
                            }
                            val authority = activity.packageName + ".fileProvider"
                            // Content URIs are used directly. Anything else goes through the app's
                            // FileProvider authority, using the raw string when parsing yields no
                            // path.
                            val fileUri = if (URLUtil.isContentUrl(path)) {
                                Uri.parse(path)
                            } else {
                                FileProvider.getUriForFile(activity, authority, File(Uri.parse(path).path ?: path))
                            }
                            AppLogger.forest.log(OpenFileLogSupplier(mimeType, authority, path))
                            intent.setDataAndType(fileUri, mimeType)
                            activity.startActivity(intent)
                            Intent.createChooser(intent, "Please select the software to open")
                            return
                        } catch (e: Exception) {
                            AppLogger.forest.error(ErrorLogSupplier(e, 1))
                            e.printStackTrace()
                            return
                        }
                    }
                }
                2 -> {
                    // A null localUri is passed as an empty string.
                    ImgPreviewActivity.Launcher.start(context, task.localUri ?: "", task.taskId, task.dataSource, task.fromUrl)
                    return
                }
                else -> {
                    val localUri = task.localUri
                    val thumbnailUrl = task.thumbnailUrl
                    val sourceUrl = task.sourceUrl
                    // Example: a task named photo.jpg whose sourceUrl equals its thumbnailUrl
                    // opens as an image, even though its fileType is not 2.
                    if (task.name.contains(".jpg", false) && sourceUrl == thumbnailUrl) {
                        ImgPreviewActivity.Launcher.start(context, localUri ?: "", task.taskId, task.dataSource, task.fromUrl)
                        return
                    }
                    VidmaVideoActivity.Launcher.startCachedPlayback(context, task, "DownloadingAdapter")
                    return
                }
            }
        } else {
            // The task's status is set to 0 and the whole list rebinds before the missing-file
            // dialog appears.
            task.status = 0
            adapter.notifyDataSetChanged()
            DialogHelper.showSafely(DownloadItem(context))
        }
    }
}
