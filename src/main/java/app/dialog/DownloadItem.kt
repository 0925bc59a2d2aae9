/*
 * Inflates dialog_deleted_tips through data binding and makes the dialog show it. The OK text gets
 * a DownloadHistoryClickListener with kind 1 that holds this dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.DialogDeletedTipsBinding
import app.ui.handlers.DownloadHistoryClickListener
import free.video.downloader.converter.music.R

/**
 * The tip shown when a finished task's file is no longer there (TaskOpenAction,
 * PermissionResultCallback); its OK button closes it.
 */
class DownloadItem(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: DialogDeletedTipsBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_deleted_tips, null, false)
        setContentView(binding.root)
        binding.tvDeletedOk.setOnClickListener(DownloadHistoryClickListener(this, 1))
    }
}
