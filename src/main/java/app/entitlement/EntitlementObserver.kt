/*
 * Reacts to each entitlement update. It either clears the stored issue note or records one and
 * shows a dialog. The dialog's fix button opens the store's subscription page for the product and
 * this package. The state it works with is owner.prefs and owner.connection.
 */
package app.entitlement

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import com.synerix.android.purchase.data.EntitlementsBean
import free.video.downloader.converter.music.R

/**
 * Shows a payment issue (account hold or grace period) once over the host activity, with a way to
 * fix the payment in the store, and notes it in purchase_issues (2: account hold, 1: grace period)
 * so it is not shown again. A valid entitlement after an issue clears the note.
 */
class EntitlementObserver(val owner: PurchaseStateObserver) : Observer<EntitlementsBean> {
    override fun onChanged(value: EntitlementsBean) {
        val prefs = owner.prefs
        // With neither flag set, the note is removed, even when none was stored.
        if (!value.isAccountHold() && !value.isInGracePeriod()) {
            prefs.edit().remove("purchase_issues").apply()
            return
        }
        // With no activity attached, nothing is recorded or shown, so the issue stays unnoted
        // until a later update finds an activity.
        val activity = owner.connection ?: return
        // Account hold wins when both flags are set: 2 is stored and the hold message is shown.
        prefs.edit().putInt("purchase_issues", if (value.isAccountHold()) 2 else 1).apply()
        val message = if (value.isAccountHold()) R.string.billing_issue_account_hold else R.string.billing_issue_grace_period
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.billing_issue_fix) { _, _ ->
                val uri = Uri.parse("https://play.google.com/store/account/subscriptions")
                    .buildUpon()
                    .appendQueryParameter("sku", value.product_identifier)
                    .appendQueryParameter("package", activity.packageName)
                    .build()
                // The URI carries the product id and this app's package as query parameters; a
                // VIEW intent leaves the choice of handling app to the system.
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
