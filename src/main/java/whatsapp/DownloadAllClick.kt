/*
 * Starts downloading one status item from the status grid. The work runs on the IO dispatcher
 * inside the view model's scope, the cell's download icon is hidden at once, and four analytics
 * events tagged with type Whatsapp are sent.
 */
package whatsapp

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.util.BundleUtils
import app.databinding.ItemWaVideoBinding as MediaItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.savedrecords.WaStatus
import app.base.EventAgent

class DownloadAllClick(
    val adapter: MediaAdapter,
    val item: androidx.databinding.ViewDataBinding,
    val status: WaStatus,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val vm = adapter.viewModel
        // viewModelScope ties the job to the view model's lifetime, and Dispatchers.IO keeps the
        // download work off the main thread.
        vm.viewModelScope.launch(Dispatchers.IO) {
            downloadAllTask(vm, status)
        }

        val itemView = (item as MediaItemBinding)
        // The icon is hidden before the launched task finishes, so the same cell cannot be tapped
        // again; MediaAdapter shows it again on rebind while savedUri is still null.
        itemView.ivDownload.visibility = View.GONE

        // report event
        EventAgent.sendEvent("a1_7_downloader_down_all_start", BundleUtils.stringBundle("type", "Whatsapp"))
        EventAgent.sendEvent("a1_7_downloader_down_all_succ", Bundle().apply { putString("type", "Whatsapp") })
        EventAgent.sendEvent("a1_7_downloader_down_direct_start", Bundle().apply { putString("type", "Whatsapp") })
        EventAgent.sendEvent("a1_7_downloader_down_direct_succ", Bundle().apply { putString("type", "Whatsapp") })
    }

}
