/*
 * Connects a RulerView to a speed label. The caller sets speed and onSpeedChanged before the
 * dialog shows. After that, each ruler change updates speed and the label, then reaches the
 * caller.
 */
package free.video.downloader.converter.music.player.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.DialogVideoSpeedBinding
import free.video.downloader.converter.music.R

/** The player's speed dialog: the ruler starts at the current speed and hands each pick on. */
class VideoSpeedDialog : DialogFragment() {
    var speed = 1.0f
    var onSpeedChanged: ((Float) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: DialogVideoSpeedBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_video_speed, container, false)
        // The ruler's setter never calls onValueChanged, so the caller hears only touches and not
        // this starting value.
        binding.rulerView.value = speed
        // Float formatting gives labels such as 1.0x and 1.25x.
        binding.tvSpeed.text = "${speed}x"
        binding.rulerView.onValueChanged = { value ->
            speed = value
            binding.tvSpeed.text = "${value}x"
            onSpeedChanged?.invoke(value)
        }
        return binding.root
    }
}
