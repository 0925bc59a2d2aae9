/*
 * Shows five playback-speed choices over a PlayerView and applies the one tapped. Picking a button
 * marks only that button as selected, sets the matching rate from playbackSpeeds on the player,
 * writes it to tvSpeed and hides the view. A tap on the view's own background hides it without
 * changing the speed. Both paths turn the player controller back on and call onDismissListener, so
 * the owner sets playerView and the listener before showing the view.
 */
package com.synerix.android.player2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.synerix.android.player2.R
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.PlayerView
import databinding.ChangePlaySpeedViewBinding

class ChangePlaySpeedView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
) : RelativeLayout(context, attributeSet), View.OnClickListener {

    val binding = ChangePlaySpeedViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var playerView: PlayerView? = null
    /**
     * Index order matches onClick and selectSpeed: 0 is ffd_x2, 1 is speed_x1, and so on up to 4
     * for speed_x3.
     */
    private val playbackSpeeds = floatArrayOf(0.5f, 1.0f, 1.5f, 2.0f, 3.0f)
    var onDismissListener: OnDismissListener? = null

    init {
        setOnClickListener {
            playerView?.useController = true
            visibility = View.INVISIBLE
            onDismissListener?.onDismiss()
        }
        binding.ffdX2.setOnClickListener(this)
        binding.speedX1.setOnClickListener(this)
        binding.speedX15.setOnClickListener(this)
        binding.speedX2.setOnClickListener(this)
        binding.speedX3.setOnClickListener(this)

        // Speed 1.0 at index 1 is marked as the starting choice.
        binding.speedX1.isSelected = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ffd_x2 -> selectSpeed(0)
            R.id.speed_x1 -> selectSpeed(1)
            R.id.speed_x1_5 -> selectSpeed(2)
            R.id.speed_x2 -> selectSpeed(3)
            R.id.speed_x3 -> selectSpeed(4)
        }
    }

    fun selectSpeed(newIndex: Int) {
        binding.ffdX2.isSelected = newIndex == 0
        binding.speedX1.isSelected = newIndex == 1
        binding.speedX15.isSelected = newIndex == 2
        binding.speedX2.isSelected = newIndex == 3
        binding.speedX3.isSelected = newIndex == 4

        // An index outside 0..4 leaves every button unselected and keeps the current speed and
        // label, but the view is still dismissed.
        val newPlaySpeed = playbackSpeeds.getOrNull(newIndex)

        newPlaySpeed?.let { playSpeed ->
            playerView?.player?.setPlaybackParameters(PlaybackParameters(playSpeed))
            // Index 2 gives 1.5f, which is shown as "1.5x".
            binding.tvSpeed.text = "%.1fx".format(playSpeed)
        }

        playerView?.useController = true
        visibility = View.INVISIBLE
        onDismissListener?.onDismiss()
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
