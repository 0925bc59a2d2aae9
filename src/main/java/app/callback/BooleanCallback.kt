/*
 * Acts only for kind 1 on a confirmed answer; any other kind or a refusal does nothing.
 */
package app.callback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.callbacks.MultiSupplier
import logging.AppLogger

/**
 * ConfirmDialog's answer. Kind 1 (the download result screen's battery prompt): true opens the
 * system request to ignore battery optimisation for this app.
 */
class BooleanCallback(private val activity: Activity, private val kind: Int) : (Boolean) -> Unit {
    @SuppressLint("BatteryLife")
    override fun invoke(confirmed: Boolean) {
        if (kind != 1 || !confirmed) return
        // The package: uri names this app as the one to exempt.
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.parse("package:" + activity.packageName))
        // With no activity to handle the request, startActivity would throw, so a warning is
        // logged through MultiSupplier(1) instead.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            AppLogger.w(MultiSupplier(1))
        }
    }
}
