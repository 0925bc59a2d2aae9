/*
 * Explains why media access is needed, then turns the outcome of a storage permission request into
 * the activity result. onCreate fills the message texts from AppConfig.legalInfo, rebuilds the
 * privacy text so its links use PrivacyLinkSpan, and sets the view model's granted flag from a
 * per-permission check. For request code 1, onRequestPermissionsResult repeats that check. If
 * access is granted, it returns RESULT_OK. If not, it shows a MessageDialog when any permission
 * has no rationale to show, and otherwise closes without setting a result. Before Android Q the
 * check walks MediaStorageCompat.storagePermissions; from Q on it counts as granted.
 */
package free.video.downloader.converter.music.view.activity

import app.util.DialogUtils
import app.ui.handlers.BaseToolbarActivity as ActivityRef
import whatsapp.GuideClickListener
import app.ui.handlers.PhotoPermissionHandler
import app.ui.handlers.PrivacyLinkSpan
import app.ui2.ViewActionClickListener
import app.ui2.ViewActionListener
import app.dialog.ClickListener
import app.dialog.MessageDialog
import app.databinding.ActivityAllDownloadPermissionBinding as PermissionBinding
import viewmodel.PermissionViewModel
import app.config.AppConfig
import app.downloader.MediaStorageCompat
import app.platform.PlatformUtils
import app.base.EventAgent
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.GlobalConfig
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import java.util.Locale

/**
 * Asks for the media permissions and reports the outcome as the activity result.
 */
class AllDownloadPermissionActivity : ActivityRef() {
    private var binding: PermissionBinding? = null
    /**
     * Kept so that onDestroy can dismiss a dialog that is still on screen.
     */
    private var permissionDialog: MessageDialog? = null

    override fun getMenuResId(): Int? = null

    /**
     * A back press reports a cancel before the normal finish.
     */
    override fun onBackPressed() {
        setResult(android.app.Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    @SuppressLint("ShowToast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        // Forces the light theme on this screen whatever the system setting is.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO

        binding = DataBindingUtil.setContentView<PermissionBinding>(
            this,
            R.layout.activity_all_download_permission
        )
        binding?.lifecycleOwner = this
        binding?.viewModel = ViewModelProvider(this)[PermissionViewModel::class.java]

        // Without legalInfo, the two message views keep the text the layout gives them.
        AppConfig.legalInfo?.let { content ->
            val appName = content.appName
            binding?.messageView?.text =
                String.format(
                    Locale.getDefault(), "%1s\n%2s",
                    getString(R.string.photo_permission_html, appName),
                    getString(R.string.photo_permission_html_end)
                )

            binding?.subtitleView?.text =
                getString(R.string.storage_manager_html, "\n$appName")
        }
        // LinkMovementMethod is needed for the spans set below to respond to taps.
        binding?.linkText?.run {
            movementMethod = LinkMovementMethod.getInstance()
        }
        val sequence = Html.fromHtml(
            getString(
                R.string.permission_html,
                getString(R.string.app_name),
                getString(R.string.privacy_policy)
            ),
            Html.FROM_HTML_MODE_LEGACY
        )
        val builder = SpannableStringBuilder(sequence)
        // Each URLSpan is swapped for a PrivacyLinkSpan on the same range and flags, carrying its
        // position; with two links the first gets index 0 and the second 1. The URLSpan is then
        // removed, so only the new span acts on that text.
        builder.getSpans(0, sequence.length, URLSpan::class.java).forEachIndexed { index, span ->
            builder.setSpan(
                PrivacyLinkSpan(
                    this@AllDownloadPermissionActivity, index
                ),
                builder.getSpanStart(span),
                builder.getSpanEnd(span),
                builder.getSpanFlags(span)
            )
            builder.removeSpan(span)
        }
        binding?.linkText?.text = builder

        binding?.allowButton?.setOnClickListener(ViewActionClickListener(this, 1))
        // Before Q the loop stops at the first storage permission that is not granted, and granted
        // is true only when none is found. Example: with two permissions where the second is
        // denied, ret becomes that name and granted is false. From Q on granted is simply true.
        binding?.viewModel?.granted?.value = if (!PlatformUtils.isQOrLater()) {
            var ret: String? = null
            for (value in MediaStorageCompat.storagePermissions) {
                if (ContextCompat.checkSelfPermission(
                        this@AllDownloadPermissionActivity,
                        value
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ret = value
                    break
                }
            }
            ret == null
        } else {
            true
        }

        binding?.denyButton?.setOnClickListener(ViewActionListener(this, 1))
    }

    /**
     * Dismisses the dialog only if it exists and is still showing, so a closing activity leaves no
     * dialog attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        val dialog = permissionDialog
        if (dialog != null && dialog.isShowing) {
            DialogUtils.dismissDialog(dialog)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val permission = MediaStorageCompat.storagePermissions
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes only reach super.
        if (requestCode == 1) {
            // Same rule as the check in onCreate: true on Q and later, otherwise true only when
            // firstOrNull finds no denied permission.
            val hasStorageMangerPermission =
                if (!PlatformUtils.isQOrLater()) {
                    permission.firstOrNull {
                        ContextCompat.checkSelfPermission(
                            this@AllDownloadPermissionActivity,
                            it
                        ) != PackageManager.PERMISSION_GRANTED
                    } == null
                } else {
                    true
                }
            // The grant outcome is stored whether it succeeded or failed.
            GlobalConfig.updateShowGuide(hasStorageMangerPermission)
            if (hasStorageMangerPermission) {
                EventAgent.logEvent(
                    this@AllDownloadPermissionActivity,
                    "action_photo_permission_allow",
                    null
                )
                setResult(android.app.Activity.RESULT_OK)
                finish()
            } else {
                // Counts the permissions for which shouldShowRequestPermissionRationale is false.
                // Example: with two permissions, one returning false gives j = 1 and the dialog
                // path; if both return true, j stays 0 and the screen closes.
                var j = 0
                for (value in permission) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this@AllDownloadPermissionActivity,
                            value
                        )
                    ) {
                        j++
                    }
                }
                if (j > 0) {
                    EventAgent.logEvent(
                        this@AllDownloadPermissionActivity,
                        "action_photo_permission_show_c",
                        null
                    )
                    val permissionHandler = PhotoPermissionHandler(this@AllDownloadPermissionActivity)
                    // Falls back to the literal App when legalInfo is null.
                    val appName = AppConfig.legalInfo?.appName ?: "App"
                    val messageDialog = MessageDialog(this@AllDownloadPermissionActivity)
                    messageDialog.bodyText = getString(R.string.photo_permission_html, appName)
                    messageDialog.leftText = getString(R.string.cancel)
                    // Both buttons share one PhotoPermissionHandler; the right button wraps it in
                    // GuideClickListener with 1.
                    messageDialog.leftClickListener = ClickListener(permissionHandler)
                    messageDialog.rightText = getString(R.string.storage_manager_positive)
                    messageDialog.rightClickListener = GuideClickListener(permissionHandler, 1)
                    messageDialog.showIfHidden()
                    permissionDialog = messageDialog
                    // Returning here keeps the activity open behind the dialog, and the stored
                    // reference lets onDestroy close it.
                    return
                }
                EventAgent.logEvent(
                    this@AllDownloadPermissionActivity,
                    "action_photo_permission_no",
                    null
                )
                // No setResult call comes first here, so the caller receives the default cancel
                // result.
                finish()
            }
        }
    }
}
