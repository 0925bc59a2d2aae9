/*
 * Lets the user pick download tasks and move them to the private area after a confirmation dialog.
 * The list comes from TaskViewModel through data binding, and refresh pushes the adapter's current
 * tasks back into the view model's live data. The activity handles the back, import and select-all
 * clicks itself and keeps the dialog it opens so onDestroy can close it.
 */
package free.video.downloader.converter.music.ui.importprivate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.sites.DownloadListAdapter
import app.base.EventAgent
import app.ui.BaseActivity as ActivityRef
import bindings.ViewBindings
import com.synerix.android.downloader.db.task.NovaTask
import androidx.core.content.ContextCompat as ColorUtils
import app.databinding.ActivityImportPrivateBinding
import app.dialog.GuideListener
import app.dialog.MessageDialog
import app.dialog.MovePrivateClickListener
import free.video.downloader.converter.music.R
import importing.TaskViewModel
import ui.adapter.Refreshable

class ImportPrivateActivity : ActivityRef(), View.OnClickListener, Refreshable {
    var binding: ActivityImportPrivateBinding? = null
    var dialog: MessageDialog? = null
    /**
     * Created on first access, which happens in onCreate when the list is wired up.
     */
    val taskAdapter: DownloadListAdapter by lazy { DownloadListAdapter(this) }

    override fun refresh() {
        // postValue may be called off the main thread; the value is delivered later on the main
        // thread.
        binding?.viewModel?.taskLiveData?.postValue(taskAdapter.tasks)
    }

    override fun resolveStatusBarColor(): Int? {
        return ColorUtils.getColor(this, R.color.background)
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId != null && viewId == R.id.backButton) {
            finish()
            return
        }
        if (viewId != null && viewId == R.id.importButton) {
            // Selection is read once, at click time, so changes made while the dialog is open are
            // not included; with nothing selected the dialog still opens with an empty list.
            val selectedTasks = ArrayList<NovaTask>()
            for (novaTask in taskAdapter.items) {
                if (novaTask.isSelected) {
                    selectedTasks.add(novaTask)
                }
            }
            val guideListener = object : GuideListener {
                // A cancel reported by the move listener closes the screen; a confirm does nothing
                // here.
                override fun onCancel() {
                    this@ImportPrivateActivity.finish()
                }

                override fun onConfirm() {
                }
            }
            val messageDialog = MessageDialog(this)
            messageDialog.bodyText = getString(R.string.exachange_to_private)
            messageDialog.leftText = getString(R.string.cancel)
            messageDialog.leftClickListener = null
            messageDialog.rightText = getString(R.string.import_to_private)
            messageDialog.rightClickListener = MovePrivateClickListener(selectedTasks, guideListener)
            messageDialog.showIfHidden()
            dialog = messageDialog
            // view cannot be null here because its id matched.
            EventAgent.logEventMap(view!!.context, "action_private_batch_import", null)
        } else {
            if (viewId == null || viewId != R.id.selectAllView) {
                return
            }
            taskAdapter.toggleSelectAll()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        supportActionBar?.hide()
        binding = ViewBindings.setContentView(this, R.layout.activity_import_private) as ActivityImportPrivateBinding?
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(
            ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[TaskViewModel::class.java]
        )
        binding?.taskList?.layoutManager = LinearLayoutManager(this)
        // With no item animator, selection changes redraw rows without change animations.
        binding?.taskList?.itemAnimator = null
        binding?.taskList?.adapter = taskAdapter
        binding?.backButton?.setOnClickListener(this)
        binding?.importButton?.setOnClickListener(this)
        binding?.selectAllView?.setOnClickListener(this)
    }

    override fun onDestroy() {
        val dialog = this.dialog
        // Dismissing a showing dialog before destruction keeps its window from outliving the
        // activity.
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        this.dialog = null
        super.onDestroy()
    }
}
