/*
 * A dialog whose onStart fits its window to 88% of screen width. On screens under 960 px tall it
 * also shrinks the guide image and sets a text margin, and showing it preloads downloading ads.
 * binding must be set by the caller before start, or the resizing is skipped.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import app.base.ToastUtils
import app.ad.AdHelper
import app.databinding.LayoutWelcomeGuideBinding as WelcomeGuideBinding
import free.video.downloader.converter.music.App

class WelcomeGuideDialog(context: Context, style: Int) : Dialog(context, style) {
    var binding: WelcomeGuideBinding? = null

    override fun onStart() {
        super.onStart()

        context.resources?.displayMetrics?.let { metrics ->
            val dialogWidth = (metrics.widthPixels * 0.88).toInt()
            val dialogHeight = metrics.heightPixels
            ToastUtils.log("WelcomeGuideDialog", "dialogHeight: ${dialogHeight}")
            // For example, a 900 px tall screen gives a 630 px image, while 960 px or more leaves
            // the inflated heights unchanged.
            if (dialogHeight < 960) {
                val imageHeight = (dialogHeight * 0.7).toInt()
                binding?.guideImage?.layoutParams?.height = imageHeight
                (binding?.actionText?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    // 12dp converted with the application's density
                    val density = App.appContext?.resources?.displayMetrics?.density ?: 1.0f
                    // Density 2.0 gives 24 (24.5 truncated). With no app context the density is 1
                    // and the margin 12.
                    it.topMargin = (12.0f * density + 0.5f).toInt()
                }
            }
            window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun show() {
        super.show()
        // Runs after super.show(), on every call to show.
        AdHelper.preloadDownloadingAds()
    }
}
