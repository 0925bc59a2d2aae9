/*
 * Exposes a network check, the parsing-dialog toggles and the timeline-guide trigger to page
 * JavaScript, all acting on the owning WebFragment. Whether the guide was shown is cached in
 * timelineGuideShown, which is read from the tips_user_click_timeline_btn preference on the first
 * check. dismissTimelineGuide hides the overlay and sets that same preference, so later holders
 * never show the guide again.
 */
package web.jsbridge

import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.web.ui.WebFragment
import kotlinx.coroutines.launch
import network.NetworkMonitor
import app.common.ScreenUtils
import app.base.ToastUtils
import app.base.UserPrefs

class WebInteractionHolder(val fragment: WebFragment) {
   /**
    * null means the preference has not been read yet. true means the guide was shown by this
    * holder or dismissed before. false means it has not been shown, so the next call tries again.
    */
   var timelineGuideShown: Boolean? = null

   @JavascriptInterface
   fun checkNetwork(): Boolean {
      // A missing monitor or an unknown state counts as connected, so only a known disconnection
      // shows the toast and returns false.
      val isConnected = NetworkMonitor.instance?.isConnected?.value ?: true
      if (!isConnected) {
         val toast = Toast.makeText(this.fragment.context, R.string.network_connect_error_tip_tip, Toast.LENGTH_SHORT)
         ToastUtils.show(toast)
         return false
      }
      return true
   }

   /** 在按钮可见区域内且引导未展示过时显示时间线引导，返回是否已展示 */
   @JavascriptInterface
   fun checkShowTimelineGuide(x: Float, y: Float): Boolean {
      if (this.timelineGuideShown == null) {
         this.timelineGuideShown = UserPrefs.appPrefs.getBoolean("tips_user_click_timeline_btn", false)
      }

      if (this.timelineGuideShown == true) {
         return false
      } else {
         // The page passes dp values, which are converted to pixels. For example, y=300 at density
         // 3 gives startY=900.
         val startX: Float = ScreenUtils.dpToPx(x).toFloat()
         val startY: Float = ScreenUtils.dpToPx(y).toFloat()
         var shown = false
         val binding = this.fragment.binding
         if (binding != null) {
            val timelineButton: View = binding.ivTimelineDl
            // Shows the guide only while the timeline button is not already visible and the point
            // is at least 80dp above the root's bottom edge. With a 2000px root at density 3, the
            // cut-off is 2000-240 = 1760px.
            if (timelineButton.visibility != View.VISIBLE && !(startY > binding.rootLayout.height - ScreenUtils.dpToPx(80.0f))) {
               showTimelineGuide(binding, startX, startY)
               shown = true
            }
         }

         this.timelineGuideShown = shown
         return shown
      }
   }

   @JavascriptInterface
   fun hideParsingDialog() {
      val fragment = this.fragment
      // JavaScript-interface calls arrive on a background thread, so the dialog change is launched
      // in the fragment's lifecycle scope.
      fragment.lifecycleScope.launch {
         fragment.setParsingDialogVisible(false)
      }
   }

   @JavascriptInterface
   fun showParsingDialog() {
      val fragment = this.fragment
      fragment.lifecycleScope.launch {
         fragment.setParsingDialogVisible(true)
      }
   }

   companion object {
      /** 隐藏时间线引导并记录用户已看过 */
      fun dismissTimelineGuide(holder: WebInteractionHolder) {
         val binding = holder.fragment.binding
         if (binding != null) {
            val timelineButton: View = binding.ivTimelineDl
            binding.maskView.visibility = View.GONE
            binding.tvGuidePop.visibility = View.GONE
            binding.ivGuideArrow.visibility = View.GONE
            timelineButton.visibility = View.GONE
            // Removes the single-click lambdas that showTimelineGuide set, which hold a reference
            // to this holder.
            binding.maskView1.setOnClickListener(null)
            binding.maskView2.setOnClickListener(null)
            timelineButton.setOnClickListener(null)
         }

         // Written even when binding is null, so the guide counts as seen whether or not the views
         // could be hidden.
         UserPrefs.markFlag("tips_user_click_timeline_btn")
      }
   }
}
