/*
 * When invoked, sets the guide group, text bubble and arrow to GONE, which also removes them from
 * layout. Calling it again has no further effect.
 */
package touch

import android.view.View
import androidx.constraintlayout.widget.Group
import app.databinding.WebFragmentBinding2 as WebFragmentBinding

/** A touch on the download button closes the button guide (group, bubble and arrow). */
class TouchDownCallback(
    private val kind: Int,
    private val guideGroup: Group,
    private val binding: WebFragmentBinding
) : () -> Unit {
    override fun invoke() {
        guideGroup.visibility = View.GONE
        binding.tvGuidePop.visibility = View.GONE
        binding.ivGuideArrow.visibility = View.GONE
    }
}
