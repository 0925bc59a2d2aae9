/*
 * Shows the private downloads list and its title bar actions. onCreate logs show events, binds the
 * layout and puts the lazily built DownloadListAdapter inside a ConcatAdapter on a vertical
 * RecyclerView. A PrivateDownloadsViewModel from the activity's store is bound as the selection,
 * and its selectMode LiveData is observed. onClick routes back, more and select-all taps, while
 * refresh copies the adapter's selection state into the bound selection field.
 */
package free.video.downloader.converter.music.ui.privatefile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.EventAgent
import app.databinding.ActivityPrivateDownloadsBinding
import app.sites.DownloadListAdapter
import app.ui.BaseActivity as ActivityRef
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.ui.importprivate.ImportPrivateActivity
import ui.actions.ActionPopup
import ui.actions.ListAdapterAction
import ui.actions.OneArgAction
import ui.actions.PrivateDownloadsViewModel
import ui.actions.ZeroArgAction
import ui.adapter.Refreshable

class PrivateDownloadsActivity : ActivityRef(), View.OnClickListener, Refreshable {
    companion object {
        const val defaultIndex: Int = 0
    }

    var binding: ActivityPrivateDownloadsBinding? = null
    /**
     * Built on first access by invoking a ZeroArgAction made with this activity and 0 and casting
     * the result to ActionPopup, so the popup exists only after the more button is first tapped.
     */
    val menuPopup: Lazy<ActionPopup> = lazy { ZeroArgAction(this, 0)() as ActionPopup }
    val listAdapter: Lazy<DownloadListAdapter> = lazy(ListAdapterAction(this, 0))
    /**
     * Reading adapter builds listAdapter on first use; later reads return the same instance.
     */
    val adapter: DownloadListAdapter get() = listAdapter.value
    override fun resolveStatusBarColor(): Int? {
        return ContextCompat.getColor(this, R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The dark theme is set before super.onCreate, so it is already in place when the layout
        // is inflated below.
        setTheme(R.style.AppTheme_Dark)
        super.onCreate(savedInstanceState)
        EventAgent.sendPrefixedName("a1_10_private_show")
        EventAgent.sendEvent("view_private_show", Bundle())
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_private_downloads)
        binding?.lifecycleOwner = this
        binding?.rcyAll?.setItemAnimator(null)
        binding?.rcyAll?.setLayoutManager(LinearLayoutManager(this))
        // The ConcatAdapter wraps just the one list adapter, and listAdapter.value builds that
        // adapter here, before any refresh call can reach it.
        binding?.rcyAll?.setAdapter(
            ConcatAdapter(*arrayOf<RecyclerView.Adapter<*>>(listAdapter.value))
        )
        binding?.setSelection(
            ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            ).get<PrivateDownloadsViewModel>(PrivateDownloadsViewModel::class.java)
        )
        binding?.titleMore?.setOnClickListener(this)
        binding?.titleBack?.setOnClickListener(this)
        binding?.txtSelectAll?.setOnClickListener(this)
        // The import button opens the list of finished public downloads to move in.
        findViewById<View>(R.id.import_file_button)?.setOnClickListener { startActivity(Intent(this, ImportPrivateActivity::class.java)) }
        // Each selectMode change goes to a new OneArgAction made with this activity and 0, only
        // while the activity is at least started.
        binding?.selection?.selectMode?.observe(this, Observer { OneArgAction(this, 0)(it) })
    }

    override fun refresh() {
        // Copies the adapter's selectionState into the bound selection holder; while binding or
        // its selection is null nothing is set.
        binding?.selection?.selection?.set(listAdapter.value.selectionState())
    }

    override fun onClick(view: View?) {
        val viewId: Int? = view?.getId()
        // Nested id checks: title_back finishes, title_more toggles the popup, txt_select_all
        // toggles selection through the adapter, and a null or other view does nothing.
        if (viewId == null || viewId != R.id.title_back) {
            if (viewId == null || viewId != R.id.title_more) {
                if (viewId != null && viewId == R.id.txt_select_all) {
                    listAdapter.value.toggleSelectAll()
                }
                return
            }
            // Toggles the menu popup below its anchor view
            if (menuPopup.value.isShowing) {
                menuPopup.value.dismiss()
                return
            }
            // The popup opens only when popupAnchor is bound; without an anchor the tap does
            // nothing.
            binding?.popupAnchor?.let { menuPopup.value.showAsDropDown(it) }
            return
        }
        finish()
    }
}
