/*
 * Builds the content of an action popup and wires each row to a listener that receives this
 * object. Through it those listeners reach the activity, the web fragment, the starting toggle
 * states and the popup window. The layout is inflated on construction. Whoever shows it stores the
 * PopupWindow in popupWindow, so dismissPopup can close it later.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.databinding.PopActionBinding as ArchivePopupBinding
import app.ui.handlers.ActivityActionClickListener
import app.ui.handlers.HistoryBookmarkClickListener
import app.ui2.ViewActionListener
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.web.ui.WebFragment
import ui.parse.ParseActionListener

class ArchivePopup(
    @JvmField val activity: FragmentActivity,
    val archView: View,
    @JvmField val webFragment: WebFragment,
    val desktopChecked: Boolean,
    isPrivateMode: Boolean,
    val url: String
) {
    @JvmField val binding: ArchivePopupBinding? =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.pop_action, null, false, null)
    var popupWindow: PopupWindow? = null
    /**
     * Checkbox states are set before their change listeners are attached, so the initial values do
     * not fire the private-mode or desktop toggles.
     */
    init {
        binding?.run {
            privateCheck.isChecked = isPrivateMode
            desktopCheck.isChecked = desktopChecked
            activityRow.setOnClickListener(ActivityActionClickListener(this@ArchivePopup, 1))
            historyRow.setOnClickListener(HistoryBookmarkClickListener(this@ArchivePopup, 1))
            parseRow.setOnClickListener(ParseActionListener(this@ArchivePopup, 1))
            operationRow.setOnClickListener(OperationClickListener(this@ArchivePopup))
            privateCheck.setOnCheckedChangeListener(PrivateModeListener(this@ArchivePopup))
            settingsRow.setOnClickListener(SettingsClickListener(this@ArchivePopup))
            desktopRow.setOnClickListener(DesktopClickListener(this@ArchivePopup))
            desktopCheck.setOnCheckedChangeListener(SwitchActionListener(this@ArchivePopup, 0))
            viewRow.setOnClickListener(ViewActionListener(this@ArchivePopup, 2))
        }
    }

    fun dismissPopup() {
        // Only a window that is showing is dismissed and dropped; a non-null window that is hidden
        // keeps its reference.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            popupWindow = null
        }
    }
}
