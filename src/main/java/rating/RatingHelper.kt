/*
 * Builds a new rating dialog on each call, records the chosen star count, logs the show and star
 * events, and sends high ratings to the store.
 */
package rating

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.base.EventAgent
import app.databinding.RatingItemBinding
import free.video.downloader.converter.music.R

/**
 * The rating prompt (layout dialog_gp_star). A star count is kept in common_sp
 * sp_key_last_star_count; four stars or more open the app's store page. Closing it without a
 * rating sets click_cancel.
 */
object RatingHelper {
    fun show(activity: Activity, from: String) {
        // A finishing or destroyed activity can't host a dialog, so nothing is shown or logged.
        if (activity.isFinishing || activity.isDestroyed) return
        val prefs = activity.getSharedPreferences("common_sp", 0)
        // A null binding returns before any dialog is built or any event is logged.
        val binding = DataBindingUtil.inflate<RatingItemBinding>(
            LayoutInflater.from(activity), R.layout.dialog_gp_star, null, false
        ) ?: return
        binding.title.setText(R.string.rating_title)
        binding.subtitle.setText(R.string.rating_subtitle)
        val dialog = Dialog(activity)
        dialog.setContentView(binding.root)
        // Rating changes made in code are ignored; only a user's touch records a rating and closes
        // the dialog.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (!fromUser) return@setOnRatingBarChangeListener
            // Fractions are dropped: 3.5 stars is stored as 3 and opens nothing, while 4.5 is
            // stored as 4 and opens the store.
            val stars = rating.toInt()
            prefs.edit().putInt("sp_key_last_star_count", stars).apply()
            EventAgent.logEvent(activity, "rating_star", bundleOf("from" to from, "star" to stars))
            dialog.setOnCancelListener(null)
            dialog.dismiss()
            if (stars >= 4) openStorePage(activity)
        }
        // Runs on the back key or an outside tap; picking a star removes this listener first.
        dialog.setOnCancelListener { prefs.edit().putBoolean("click_cancel", true).apply() }
        dialog.show()
        EventAgent.logEvent(activity, "rating_show", bundleOf("from" to from))
    }

    fun openStorePage(activity: Activity) {
        val uri = Uri.parse("market://details?id=${activity.packageName}")
        // The market scheme targets the store app. If no app handles it, the store's web page is
        // tried, and a failure there is swallowed so nothing opens.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            runCatching {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
                )
            }
        }
    }
}
