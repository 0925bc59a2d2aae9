/*
 * Places the guide arrow and bubble relative to the anchor, using measured sizes that exist only
 * after layout.
 */
package guide

import android.view.View
import app.databinding.WebFragmentBinding2 as WebFragmentBinding

/**
 * Posted once the download button is laid out: shows the guide bubble and its arrow above the
 * button, the arrow over the button's centre.
 */
class GuideRunnable(
    private val kind: Int,
    private val anchor: View,
    private val binding: WebFragmentBinding
) : Runnable {
    override fun run() {
        val arrow = binding.ivGuideArrow
        val pop = binding.tvGuidePop
        // Centres the arrow over the anchor. With anchor.x 100, anchor width 80 and arrow width
        // 20, arrow.x is 100 + 30 = 130.
        arrow.x = anchor.x + (anchor.width - arrow.width) / 2f
        arrow.y = anchor.y - arrow.height
        // The bubble's y follows the arrow's y set just above, so this line must come after it.
        // Its x is left as laid out.
        pop.y = arrow.y - pop.height
        arrow.visibility = View.VISIBLE
        pop.visibility = View.VISIBLE
    }
}
