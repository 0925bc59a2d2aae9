/*
 * Base bottom sheet for parse results that opens fully expanded and leaves drawing to subclasses
 * through setContent and refreshItem. updateData is the entry point for new results: it keeps or
 * replaces the auto-select flag, then either redraws or, for an empty list, reports the change to
 * the listener and closes.
 */
package app.download.ui2

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import app.R
import app.history.DeferredActionSupplier
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import download.DownloadItem
import parse.load.ParseType

abstract class ParseResultSheet(
    val hostActivity: Activity, val listener: ResultListener, dataList: List<DownloadItem>,
    source: String?, var autoSelect: Boolean, val compact: Boolean
) : BottomSheetDialogFragment() {
    var dataList: List<DownloadItem> = dataList
    var onDismissCallback: DeferredActionSupplier? = null
    abstract fun setContent(type: ParseType, dataList: Collection<DownloadItem>, autoSelect: Boolean)
    abstract fun refreshItem(item: DownloadItem)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheet)
    }

    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog
        if (bottomSheetDialog != null) {
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    fun updateData(dataList: Collection<DownloadItem>, type: ParseType, autoSelect: Boolean?) {
        // A null flag keeps the previous setting.
        this@ParseResultSheet.autoSelect = autoSelect ?: this@ParseResultSheet.autoSelect
        if (dataList.isNotEmpty()) {
            setContent(type, dataList, this@ParseResultSheet.autoSelect)
        } else {
            // The listener receives an empty new list together with the list held before this
            // update.
            listener.onListUpdated(ArrayList(), this.dataList)
            dismiss()
        }
    }

    /**
     * Nothing is saved, not even the superclass's state.
     */
    override fun onSaveInstanceState(outState: Bundle) {}
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun dismiss() {
        // Closing allows state loss, and any exception it throws is swallowed.
        kotlin.runCatching {
            dismissAllowingStateLoss()
        }
    }
}
