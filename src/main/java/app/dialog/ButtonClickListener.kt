/*
 * Click handler whose type code picks the dialog. Type 0 treats it as a MessageDialog's left
 * button, and any other value as the AgreementBottomSheet login button.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.EventAgent
import app.login.AgreementBottomSheet
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import free.video.downloader.converter.music.view.activity.BaseDownloadActivity

class ButtonClickListener(private val dialog: Dialog, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val messageDialog = dialog as MessageDialog
                // The caller's listener runs first and may be null. The dialog is dismissed either
                // way.
                messageDialog.leftClickListener?.onClick(v)
                messageDialog.dismissIfShowing()
            }
            else -> {
                val loginDialog = dialog as AgreementBottomSheet
                loginDialog.dismiss()
                val context = loginDialog.context
                val bundle = Bundle().apply {
                    putString("site", loginDialog.title)
                }
                EventAgent.trackEvent(context, "ins_login_click", bundle)

                // Without a data binding, the login screen is not opened. Otherwise its provider
                // must be a BaseDownloadActivity, and the result comes back through that
                // activity's folderPicker launcher.
                loginDialog.dataBinding?.apply {

                    val activity = provider as BaseDownloadActivity
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("load_url", "https://www.instagram.com/")
                    intent.putExtra("link_type_key", "Instagram")
                    activity.folderPicker.launch(intent)

                }
            }
        }

    }
}
