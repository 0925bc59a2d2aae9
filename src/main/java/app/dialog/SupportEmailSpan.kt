/*
 * ACTION_SENDTO with a mailto uri leaves the choice of mail app to the system. runCatching
 * swallows the exception thrown when no app can handle it.
 */
package app.dialog

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View

/** The support address in the remove-ads dialog: a tap writes an e-mail to it. */
class SupportEmailSpan(private val dialog: VipDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:helpdesk@contact-center-for-app-user.example"))
        runCatching { dialog.activity.startActivity(intent) }
    }
}
