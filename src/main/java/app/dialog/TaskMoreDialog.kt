/*
 * Shows a bottom sheet of actions for one download task and routes each tap to its handler. The
 * constructor inflates the layout, fills in the title and a site icon, and shows or hides buttons
 * from the task's state, file location and storage; later visibility steps override earlier ones.
 * Clicks reach onClick, which logs an event and usually hands a callback object holding this
 * dialog to runIfComplete. Those callbacks read activity and task back from the dialog and dismiss
 * it themselves. resolveFilePath turns a content URI into a file path through the MediaStore DATA
 * column.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.URLUtil
import app.base.EventAgent
import app.base.MediaHelper
import app.callbacks.ClickDispatcher2
import ui.actions.OneArgAction
import app.click.bind
import app.databinding.DialogCompleteActionBinding as DialogTaskMoreBinding
import logging.AppLogger
import app.scope.lifecycleScopeOf
import app.sites.SiteIcons
import storage.SdCardHelper as StorageHelper
import support.CoroutineSupport
import app.ui.safeDismiss
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalsabex.android.mediaprovider.db.IconStore
import androidx.core.content.ContextCompat
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * activity and task are public because the callback classes read them back from the dialog.
 */
class TaskMoreDialog(
    val activity: Activity,
    @JvmField val task: NovaTask
) : BottomSheetDialog(activity, R.style.SheetDialogTheme), View.OnClickListener {

    init {
        val binding = DialogTaskMoreBinding.inflate(layoutInflater)
        val tvPlay = binding.tvPlay
        val tvUpSpeed = binding.tvUpSpeed
        val tvOpenFolder = binding.tvOpenFolder
        val tvShare = binding.tvShare
        val tvMoveToSdCard = binding.tvMoveToSdCard
        val tvDelete = binding.tvDelete
        setContentView(binding.root)

        binding.tvTitle.text = task.name
        val moreWebSiteTv = binding.tvViewInWebSite
        val fromUrl = task.fromUrl
        if (!fromUrl.isNullOrEmpty()) {
            val host =
                runCatching { "//" + URL(task.fromUrl).host }.getOrDefault("").also {
                    AppLogger.d(DomainLogSupplier(it, 0))
                }
            if (host.isNotEmpty()) {
                // A bundled site icon is used when a known key contains the host,
                // otherwise a stored icon file for the host is loaded.
                val siteKey = SiteIcons.map.keys.firstOrNull { key -> key != null && key.contains(host) }
                if (!siteKey.isNullOrEmpty()) {
                    SiteIcons.map[siteKey]?.let {
                        // If the resource cannot be loaded, the null drawable still goes to
                        // setCompoundDrawables, which clears the start drawable.
                        ContextCompat.getDrawable(activity, it)?.apply {
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to 60x60 here, the same size drawableFromPath uses for
                            // stored icons.
                            setBounds(0, 0, 60, 60)
                        }.let { drawable ->
                            moreWebSiteTv.setCompoundDrawables(drawable, null, null, null)
                        }
                    }
                } else {
                    val iconFilePath = IconStore.getIconPath(host)
                    if (!iconFilePath.isNullOrEmpty()) {
                        File(iconFilePath).let { file ->
                            if (file.exists()) {
                                kotlin.runCatching {
                                    if (file.exists())
                                        // The icon file is decoded off the main thread;
                                        // drawableFromPath switches to Dispatchers.Main only to
                                        // set the drawable on the text view.
                                        lifecycleScopeOf(this@TaskMoreDialog).launch(Dispatchers.IO) {
                                            drawableFromPath(
                                                iconFilePath,
                                                moreWebSiteTv
                                            )
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }
        binding.tvViewInWebSite.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        binding.tvMoveToSdCard.setOnClickListener(this)

        // A missing local URI is treated as empty text for both checks below.
        val localUri = task.localUri ?: ""
        val private = NovaDownloader.isPrivateFile(localUri)

        // Whether the file already lies in the folder of the current storage path.
        val isFileExistFolder = StorageHelper.currentPath()
            ?.run {
                // Takes the first path segment: "/storage/emulated/0/Download" splits into "",
                // "storage", … and gives "storage". A path with no "/" has no index 1. The test is
                // a plain substring match on the local URI, and a null current path counts as not
                // in the folder.
                val topFolder = split("/")[1]
                localUri.contains(topFolder)
            } ?: false
        if (private) {
            tvDelete.setText(R.string.delete_private_file)
        } else {
            tvDelete.setText(R.string.delete_task)
        }

        // File type 4 never shows the delete button.
        if (task.fileType == 4)
            tvDelete.visibility = View.GONE

        // The move button shows only for a file that is outside the current storage folder, is not
        // private, and can be moved to the SD card.
        if (isFileExistFolder || private || !StorageHelper.canMoveToSd())
            tvMoveToSdCard.visibility = View.GONE
        else tvMoveToSdCard.visibility = View.VISIBLE

        tvOpenFolder.setOnClickListener(this)
        binding.tvRename.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)
        // The website button depends only on fromUrl being an http or https URL, not on whether an
        // icon was found.
        moreWebSiteTv.visibility = if (URLUtil.isNetworkUrl(task.fromUrl)) View.VISIBLE else View.GONE

        // Runs after the earlier visibility choices, so a failed or unfinished task loses these
        // four buttons whatever was decided above.
        if (task.isFail || !task.isComplete) {
            tvDelete.visibility = View.GONE
            tvShare.visibility = View.GONE
            tvOpenFolder.visibility = View.GONE
            tvMoveToSdCard.visibility = View.GONE
        }

        // Speed-up shows only for a running task that is not yet at maximum speed;
        // ViewActionHandler kind 0 raises the speed and dismisses the sheet.
        if (task.isRunning && !task.isInMaxSpeed) {
            tvUpSpeed.visibility = View.VISIBLE
            tvUpSpeed.bind(ViewActionHandler(this, 0))
        }

        // Play shows only for an unfinished cache-type task that reports it can play.
        if (!task.isComplete && task.isCacheType && task.canPlay()) {
            tvPlay.visibility = View.VISIBLE
            tvPlay.bind(OneArgAction(this, 3))
        }
    }

    override fun onClick(v: View?) {
        val dialog = this
        val task = dialog.task
        // A null view, or an id with no branch below, does nothing.
        when (v?.id) {
            R.id.tv_rename -> {
                EventAgent.sendPrefixedName("a1_9_1_downhistory_res_more_rename")
                // Callbacks get false straight away for an unfinished task; for a finished task
                // the value comes from the local file check.
                runIfComplete(activity, task, RenameAction(dialog))
            }

            R.id.tv_view_in_web_site -> {
                EventAgent.sendPrefixedName("a1_9_1_downhistory_res_more_web")
                EventAgent.logEventMap(activity, "action_video_goWebsite", null)
                AppLogger.d(LogSupplier(dialog, 0))
                // Opens the main screen at the task's source URL, then closes this sheet without
                // any file check.
                MainActivity.IntentLauncher.startFromUrl(dialog.activity, task.fromUrl)
                dialog.safeDismiss()
            }
            R.id.tv_share -> {
                EventAgent.sendPrefixedName("a1_9_1_downhistory_res_more_share")
                runIfComplete(activity, task, TaskActionHandler(dialog, 0))
            }
            R.id.tv_private -> {
                EventAgent.sendPrefixedName("a1_9_1_downhistory_res_more_private")
                runIfComplete(activity, task, MovePrivateAction(dialog))
            }
            R.id.tv_move_sd -> {
                runIfComplete(activity, task, MoveToSdCardAction(dialog))
            }
            R.id.tv_path -> {
                EventAgent.sendPrefixedName("a1_9_1_downhistory_res_more_path")
                runIfComplete(activity, task, ShowPathAction(dialog))
            }
            R.id.tv_remove -> {
                EventAgent.sendPrefixedName("a1_9_1_downhistory_res_more_delete")

                val tasks = CoroutineSupport.relatedTasks(task)

                val builder = MessageDialog(activity)
                builder.bodyText = activity.getString(R.string.download_item_delete_confirm)
                builder.leftText = activity.getString(R.string.cancel)
                builder.leftClickListener = ReadyClickListener(null)
                builder.rightText = activity.getString(R.string.delete)
                builder.rightClickListener = ClickDispatcher2(1, tasks, null)
                builder.showIfHidden()
                // The sheet closes as soon as the confirmation is shown; the removal itself is
                // left to the confirmation's right button with the related tasks gathered above.
                dialog.safeDismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start of the dialog and applies the custom window animation style.
        window?.setWindowAnimations(R.style.TaskMoreDialogAnimation)
    }

    companion object {
        /**
         * Calls [callback] with false for an unfinished task; for a finished
         * task the local file is checked first.
         */
        fun runIfComplete(context: Context, task: NovaTask, callback: (Boolean) -> Any?) {
            // An unfinished task gets no file check, so the callback runs at once with false. A
            // finished task's callback is wrapped in CheckCallback and handed to
            // MediaHelper.checkLocalFile.
            if (!task.isComplete) {
                callback(false)
            } else
                MediaHelper.checkLocalFile(
                    context,
                    task.localUri,
                    CheckCallback(context, callback)
                )
        }

        /**
         * Looks up the file path of a content URI for the known file types;
         * returns null for other URIs or types.
         */
        fun TaskMoreDialog.resolveFilePath(fileType: Int, path: String): String? {
            // Anything that is not a content URI returns null.
            if (URLUtil.isContentUrl(path)) {
                val array = when (fileType) {
                    // Only file types 1 to 4 get a projection of the DATA column; other types
                    // return null before any query.
                    1, 2, 3, 4 -> arrayOf(MediaStore.MediaColumns.DATA)
                    else -> null
                } ?: return null
                // A null App.instance, a null content resolver or an unparseable URI returns null.
                return App.instance?.contentResolver?.run {
                    val uri = runCatching { Uri.parse(path) }.getOrNull() ?: return@run null

                    // use closes the cursor afterwards; a null cursor or an empty result gives
                    // null.
                    query(
                        uri,
                        array,
                        null,
                        null,
                        null
                    ).use { cursor ->
                        if (cursor != null && cursor.moveToFirst()) {
                            // getColumnIndexOrThrow throws if the DATA column is absent;
                            // showStorage wraps this call in runCatching and then shows an empty
                            // path.
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                        } else null
                    }
                }
            }
            return null
        }
    }
}
