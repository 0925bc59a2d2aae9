/*
 * Adapts the video player's title bar and controls to window insets and orientation. The title bar
 * always gets the top inset as padding. In the orientation == 2 branch, the side insets become
 * start and end margins on the title and control bar, and the landscape time labels and horizontal
 * button list are shown. Otherwise the margins are cleared, the bottom inset pads the control bar,
 * and the portrait labels and vertical buttons are shown.
 */
package app.callbacks

import app.ui.util.isRtl
import free.video.downloader.converter.music.player.VidmaVideoActivity

class WindowInsetsApplier(
    private val target: Any?
) : androidx.core.view.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: android.view.View,
        windowInsets: androidx.core.view.WindowInsetsCompat
    ): androidx.core.view.WindowInsetsCompat {
        val activity = target as VidmaVideoActivity
        // The mask passed to getInsets selects which inset types are combined; only the left, top,
        // right and bottom of the result are used.
        val insets = windowInsets.getInsets(519)
        val left = insets.left
        val right = insets.right
        activity.binding.titleLayout.setPadding(0, insets.top, 0, 0)
        if (activity.resources.configuration.orientation == 2) {
            val titleLayout = activity.binding.titleLayout
            val titleLayout2 = activity.binding.titleLayout
            val lp = titleLayout2.layoutParams as android.view.ViewGroup.MarginLayoutParams
            // Start and end follow layout direction, so in right-to-left layouts start is the
            // right edge: with left 0 and right 48, RTL gives marginStart 48 and marginEnd 0.
            if (isRtl(activity)) {
                lp.marginStart = right
                lp.marginEnd = left
            } else {
                lp.marginStart = left
                lp.marginEnd = right
            }
            // Assigning the params back makes the view request a new layout with the changed
            // margins.
            titleLayout.layoutParams = lp
            val videoControlContainer = activity.binding.videoControlContainer
            val videoControlContainer2 = activity.binding.videoControlContainer
            val lpc = videoControlContainer2.layoutParams as android.view.ViewGroup.MarginLayoutParams
            if (isRtl(activity)) {
                lpc.marginStart = right
                lpc.marginEnd = left
            } else {
                lpc.marginStart = left
                lpc.marginEnd = right
            }
            videoControlContainer.layoutParams = lpc
            // Bottom padding is cleared here because the other branch may have set it on an
            // earlier pass.
            activity.binding.videoControlContainer.setPadding(0, 0, 0, 0)
            activity.binding.leftTimeLandscape.visibility = android.view.View.VISIBLE
            activity.binding.rightTimeLandscape.visibility = android.view.View.VISIBLE
            activity.binding.rightTime.visibility = android.view.View.GONE
            activity.binding.leftTime.visibility = android.view.View.GONE
            activity.binding.hBtnList.visibility = android.view.View.VISIBLE
            activity.binding.vBtnList.visibility = android.view.View.GONE
        } else {
            val titleLayoutP = activity.binding.titleLayout
            val titleLayoutLP = titleLayoutP.layoutParams as android.view.ViewGroup.MarginLayoutParams
            // Margins are zeroed so that side insets from an earlier pass in the other orientation
            // don't remain.
            titleLayoutLP.marginStart = 0
            titleLayoutLP.marginEnd = 0
            titleLayoutP.layoutParams = titleLayoutLP
            val videoControlContainer = activity.binding.videoControlContainer
            val videoControlContainerLP = videoControlContainer.layoutParams as android.view.ViewGroup.MarginLayoutParams
            videoControlContainerLP.marginStart = 0
            videoControlContainerLP.marginEnd = 0
            videoControlContainer.layoutParams = videoControlContainerLP
            activity.binding.videoControlContainer.setPadding(0, 0, 0, insets.bottom)
            activity.binding.leftTimeLandscape.visibility = android.view.View.GONE
            activity.binding.rightTimeLandscape.visibility = android.view.View.GONE
            activity.binding.rightTime.visibility = android.view.View.VISIBLE
            activity.binding.leftTime.visibility = android.view.View.VISIBLE
            activity.binding.hBtnList.visibility = android.view.View.GONE
            val vBtnList = activity.binding.vBtnList
            val controlContainer = activity.binding.videoControlContainer
            // The vertical buttons follow the control container's visibility, so they stay hidden
            // while the controls are hidden.
            val vBtnListVisibility = if (controlContainer.visibility == android.view.View.VISIBLE) android.view.View.VISIBLE else android.view.View.GONE
            vBtnList.visibility = vBtnListVisibility
        }
        // Returning CONSUMED stops these insets from being passed on to child views.
        return androidx.core.view.WindowInsetsCompat.CONSUMED
    }
}
