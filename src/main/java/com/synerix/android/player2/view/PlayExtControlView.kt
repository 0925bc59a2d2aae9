/*
 * Overlays mute, rotate and lock buttons on a player, acting on the PlayerView and PlayerActivity
 * that the owner assigns. Locking turns off the PlayerView controller and hides the mute and
 * rotate buttons. It also makes the overlay clickable, so a tap on it shows the lock button again,
 * and a delayed check hides that button after four seconds if the player is still locked.
 * Unlocking undoes these steps. The overlay's own click listener only takes effect while locked.
 */
package com.synerix.android.player2.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.synerix.android.player2.PlayerActivity
import com.synerix.android.player2.R
import com.google.android.exoplayer2.b0_2
import com.google.android.exoplayer2.ui.PlayerView
import databinding.PlayExtControlViewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayExtControlView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
) : ConstraintLayout(context, attributeSet), View.OnClickListener {
    private val binding = PlayExtControlViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var playerView: PlayerView? = null
    var activity: PlayerActivity? = null

    init {
        binding.ivMute.setOnClickListener(this)
        binding.ivRotate.setOnClickListener(this)
        binding.ivLock.setOnClickListener(this)
        setOnClickListener {
            binding.ivLock.visibility = View.VISIBLE
        }
        // setOnClickListener makes the view clickable, so this resets it; the overlay handles taps
        // only after a lock.
        isClickable = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_mute -> {
                playerView?.let { playerView ->
                    val player = playerView.player
                    // Mute works only when the player is a b0_2; with any other player the tap
                    // does nothing.
                    if (player is b0_2) {
                        player.C()
                        val playerImpl = player.b
                        playerImpl.V()
                        // A Z of exactly 0f counts as muted, so the tap calls G(1.0f) and shows
                        // scale_video; any other value calls G(0.0f) and shows mute_video.
                        if (playerImpl.Z == 0f) {
                            player.G(1.0f)
                            binding.ivMute.setImageResource(R.drawable.scale_video)
                        } else {
                            player.G(0.0f)
                            binding.ivMute.setImageResource(R.drawable.mute_video)
                        }
                    }
                }
            }
            R.id.iv_rotate -> {
                // Passes the orientation as it was before the new orientation is requested.
                activity?.onControllerVisibilityChanged(resources.configuration.orientation)
                // Toggles the orientation: landscape asks for portrait, and portrait or any other
                // value asks for landscape.
                activity?.requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            R.id.iv_lock -> {
                activity?.onPlayerReady()
                // useController being true means the controls are unlocked, so this branch locks
                // them.
                if (playerView?.useController == true) {
                    binding.ivRotate.visibility = View.INVISIBLE
                    binding.ivMute.visibility = View.INVISIBLE
                    binding.ivLock.setImageResource(R.drawable.selector_play)
                    playerView?.useController = false
                    playerView?.b()
                    visibility = View.VISIBLE
                    isClickable = true
                    // Hide the lock button after a while if the controls stay locked.
                    activity?.lifecycleScope?.launch {
                        delay(4000L)
                        // Checked after the delay, so unlocking within the four seconds keeps the
                        // lock button visible.
                        if (playerView?.useController == false) {
                            binding.ivLock.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    binding.ivRotate.visibility = View.VISIBLE
                    binding.ivMute.visibility = View.VISIBLE
                    binding.ivLock.setImageResource(R.drawable.selector_play_pause)
                    playerView?.useController = true
                    playerView?.let { it.g(it.f()) }
                    // Unlocked, the overlay stops handling taps on itself again.
                    isClickable = false
                }
            }
        }
    }
}
