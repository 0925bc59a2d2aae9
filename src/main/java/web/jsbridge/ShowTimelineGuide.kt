/*
 * Shows the timeline-download guide overlay on the main thread. It first makes the mask, pop-up
 * text, arrow and timeline button visible, then places them around (startX, startY) once they have
 * been measured. Each way of closing it goes through WebInteractionHolder.dismissTimelineGuide:
 * tapping the button, tapping either mask view, or touching the current WebView.
 */
package web.jsbridge

import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import click.ClickUtils
import app.databinding.WebFragmentBinding2 as FragmentWebBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.ScreenUtils

/** 在 (startX, startY) 处显示时间线下载按钮的引导浮层，点击或触摸任意处关闭 */
internal fun WebInteractionHolder.showTimelineGuide(guideBinding: FragmentWebBinding, startX: Float, startY: Float) {
   val holder = this
   fragment.lifecycleScope.launch(Dispatchers.Main) {
      guideBinding.maskView.visibility = View.VISIBLE
      guideBinding.tvGuidePop.visibility = View.VISIBLE
      guideBinding.ivGuideArrow.visibility = View.VISIBLE
      guideBinding.ivTimelineDl.visibility = View.VISIBLE
      // doOnPreDraw waits for the next layout pass, so arrow.width and tvGuidePop.height hold
      // measured values; views that were just made visible may still report zero before that.
      guideBinding.ivGuideArrow.doOnPreDraw {
         val timelineButton: View = guideBinding.ivTimelineDl
         timelineButton.x = startX
         timelineButton.y = startY
         val buttonWidth = ScreenUtils.dpToPx(40.0f)
         guideBinding.tvGuidePop.x = ScreenUtils.dpToPx(4.0f) + startX
         val arrow: View = guideBinding.ivGuideArrow
         // Aligns the arrow's right edge 10dp past the 40dp button. At density 3 with startX=100
         // and a 30px arrow: 100+120-30+30 = 220.
         arrow.x = startX + buttonWidth - arrow.width + ScreenUtils.dpToPx(10.0f)
         val guidePop: View = guideBinding.tvGuidePop
         // Puts the pop-up directly above the start point, with its bottom edge at startY.
         guidePop.y = startY - guidePop.height
         guideBinding.ivGuideArrow.y = startY
      }
      ClickUtils.setOnSingleClick(guideBinding.ivTimelineDl) {
         WebInteractionHolder.dismissTimelineGuide(holder)
      }
      ClickUtils.setOnSingleClick(guideBinding.maskView1) {
         WebInteractionHolder.dismissTimelineGuide(holder)
      }
      ClickUtils.setOnSingleClick(guideBinding.maskView2) {
         WebInteractionHolder.dismissTimelineGuide(holder)
      }
      val webView: View? = guideBinding.webViewGroup.currentWebView()
      if (webView != null) {
         // Returning false leaves the touch unconsumed, so the page still scrolls or clicks while
         // the first touch closes the guide.
         webView.setOnTouchListener { _, _ ->
            WebInteractionHolder.dismissTimelineGuide(holder)
            false
         }
      }
   }
}
