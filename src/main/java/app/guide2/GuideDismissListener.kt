/*
 * Hides the button guide when invoked as a click handler: it hides the guide group, popup text and
 * arrow, then records show_btn_guide as false in the common_sp preferences.
 */
package app.guide2

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import app.databinding.WebFragmentBinding2 as WebFragmentBinding
import free.video.downloader.converter.music.App

class GuideDismissListener(
    private val guideGroup: Group,
    private val homeBinding: WebFragmentBinding
) : (View) -> Unit {
    /**
     * The view passed in is not used, so any clicked view triggers the same dismissal.
     */
    override fun invoke(it: View) {
        guideGroup.visibility = View.GONE
        homeBinding.tvGuidePop.visibility = View.GONE
        homeBinding.ivGuideArrow.visibility = View.GONE

        // Nothing is saved when App.instance is null; apply() writes the change asynchronously.
        App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("show_btn_guide", false)?.apply()
    }

}
