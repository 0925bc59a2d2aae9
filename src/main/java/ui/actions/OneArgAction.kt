/*
 * One-argument callback that dispatches on kind, casting its target and argument to the types each
 * branch expects. Kinds 0 to 3 handle private-download select mode, banner removal once ads are
 * off, download tab list updates and playing a task from its menu dialog. Every other kind
 * refreshes a web view model's dialog state.
 */
package ui.actions

import purchase.PurchaseManager as Feature
import app.common.PlayTaskHelper
import app.dialog.TaskMoreDialog
import app.download.ui.DownloadTabs
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.ad.CardBannerAdContainer
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity
import app.util.DialogUtils
import logging.AppLogger as AppLog
import web.viewmodel.WebFragmentViewModel

class OneArgAction(private val target: Any, private val kind: Int) : (Any?) -> Unit {
  override fun invoke(arg: Any?): Unit = when (kind) {
    0 -> {
      val activity = target as PrivateDownloadsActivity
      val adapter = activity.listAdapter.value
      val isSelectMode = arg as Boolean
      adapter.selectMode = isSelectMode
      // Leaving select mode clears every task's selection, and the range refresh redraws all rows
      // either way.
      if (!isSelectMode) {
        for (task in adapter.tasks) {
          task.isSelected = false
        }
      }
      adapter.notifyItemRangeChanged(0, adapter.tasks.size)
      Unit
    }
    1 -> {
      val container = target as CardBannerAdContainer
      // The banner is only torn down when the user is ad-free; otherwise nothing changes.
      if (Feature.isAdFree()) {
        container.bannerAd?.destroy()
        container.bannerAd = null
        container.removeAllViews()
      }
      Unit
    }
    2 -> {
      val tabs = target as DownloadTabs
      @Suppress("UNCHECKED_CAST")
      val list = arg as List<NovaTask>
      tabs.tasks = list
      AppLog.log("DownloadNavAssist", "initListener: allList size: ${list.size}")
      tabs.applyFilter()
      Unit
    }
    3 -> {
      val dialog = target as TaskMoreDialog
      val task = dialog.task
      PlayTaskHelper.startPlayer(dialog.activity, task, "list_item")
      DialogUtils.dismissDialog(dialog)
      Unit
    }
    else -> {
        val dv = target as WebFragmentViewModel
        dv.updateDialogState()
        Unit
    }
  }
}
