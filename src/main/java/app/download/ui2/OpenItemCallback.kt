/*
 * Receives the lookup result untyped and casts it to FileInfo. The task's fileType chooses between
 * previewer and player. The owner sheet supplies the activity, the listener, dataList and dismiss.
 */
package app.download.ui2

import com.synerix.android.downloader.db.task.NovaTask
import download.DownloadItem
import file.info.UriFileInfoReader.FileInfo
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity

/**
 * A result sheet's answer to the file lookup of an item whose task is already merged: the file on
 * disk opens (images in the previewer, the rest in the player); with no file the item goes to the
 * sheet's listener as a new pick. The sheet closes either way.
 */
open class OpenItemCallback(val owner: ParseResultSheet, val item: DownloadItem, val task: NovaTask) :
    (Any?) -> Unit {

    override fun invoke(fileInfo: Any?) {
        // A null result is treated as no file; a non-null value of any other type makes this cast
        // throw.
        val info = fileInfo as FileInfo?
        val activity = owner.hostActivity
        if (info != null && info.exists) {
            // Only fileType 2 goes to the image previewer; any other value goes to the player.
            if (task.fileType == 2) {
                ImgPreviewActivity.Launcher.start(activity, task.localUri.toString(), task.taskId, task.dataSource, task.fromUrl)
            } else {
                VidmaVideoActivity.Launcher.startCachedPlayback(activity, task, owner.javaClass.simpleName)
            }
        } else {
            owner.listener.onItemSelected(item, owner.dataList)
        }
        // Runs after both branches, so the sheet closes even when the item is handed on as a pick.
        owner.dismiss()
    }
}
