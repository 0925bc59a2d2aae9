/*
 * Wraps the video player so touch gestures drive an overlay and seeking, while its own prepared,
 * completion and click handlers stay attached to the base player. The init block builds a
 * GestureOverlayListener with a GestureSeeker bound to this view and installs the forwarders on
 * the superclass; the overridden setters then only store outside listeners in fields. Touches
 * reach the overlay's detector only while gestureEnabled is true and gestureLocked is false, and a
 * finished gesture commits any pending seek, tells gestureController and resets the overlay.
 * showToast reuses that overlay for a short message.
 */
package free.video.downloader.converter.music.player.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.player.PlayerController
import free.video.downloader.converter.music.player.VideoPlayerView
import app.player.gesture.GestureCallback
import app.player.gesture.GestureOverlayListener
import app.player.gesture.GestureSeeker
import app.player.gesture.PlaybackEventForwarder
import app.player.gesture.PlaybackReadyForwarder
import app.player.gesture.ViewClickAction
import theme.ColorResolver

class GestureControlVideoView(context: Context, attrs: AttributeSet?) : VideoPlayerView(context, attrs) {

    /**
     * Listeners passed to the overridden setters land in these fields instead of on the base
     * player, which keeps the forwarders from init.
     */
    var outerCompletionListener: PlayerController.CompletionListener? = null
    var outerPreparedListener: PlayerController.OnPreparedListener? = null
    var clickListener: View.OnClickListener? = null

    var gestureController: GestureCallback? = null
    val gestureHelper: GestureOverlayListener?

    var gestureEnabled = false
    var gestureLocked = false

    init {
        val helper = GestureOverlayListener(context)
        helper.seekHelper = GestureSeeker(this)
        gestureHelper = helper
        // These calls go to super because this class's own setters only store the listener and
        // would never attach the forwarders.
        super.setOnPreparedListener(PlaybackReadyForwarder(this))
        super.setOnCompletionListener(PlaybackEventForwarder(this))
        super.setOnClickListener(ViewClickAction(this, 0))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When gestures are off or locked, or the helper is null, the event falls through to the
        // base view unchanged.
        if (gestureEnabled && !gestureLocked) {
            val helper = gestureHelper
            val isFinger = event.action == MotionEvent.ACTION_UP
            if (helper != null) {
                // The event is consumed if the detector handles it or the action is anything but
                // ACTION_UP; a cancel also clears mode, bounds and overlay so the next touch
                // starts fresh.
                if (helper.detector.onTouchEvent(event) || !isFinger) {
                    if (event.action == MotionEvent.ACTION_CANCEL) {
                        helper.gestureMode = 0
                        helper.videoBounds = null
                        helper.dismissOverlay()
                    }
                    return true
                } else {
                    if (helper.gestureMode == 3) {
                        helper.seekHelper?.seekTo(helper.currentSeekPosition, true)
                    }
                    helper.seekHelper?.view?.gestureController?.onGestureEnd()
                    helper.gestureMode = 0
                    helper.videoBounds = null
                    helper.dismissOverlay()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setGestureTapController(controller: GestureCallback) {
        gestureController = controller
    }

    final override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    final override fun setOnCompletionListener(listener: PlayerController.CompletionListener?) {
        outerCompletionListener = listener
    }

    final override fun setOnPreparedListener(listener: PlayerController.OnPreparedListener?) {
        outerPreparedListener = listener
    }

    fun showToast(animationRes: Int, iconRes: Int, text: String, highlight: String) {
        var overlayText: CharSequence = text
        val overlay = gestureHelper ?: return
        val binding = overlay.binding
        // With a highlight, only its first occurrence gets the primary text color, e.g. text
        // "Speed 2x" with highlight "2x" spans indices 6 to 8.
        if (TextUtils.isEmpty(highlight)) {
            binding.tvToast.text = text
        } else {
            val textView = binding.tvToast
            val context = overlay.context
            val color = ColorResolver.resolveColor(context, R.attr.contentTextColorPrimary)
            // If highlight is not found, indexOf gives -1, setSpan throws, runCatching swallows it
            // and the plain text is shown.
            runCatching {
                val start = text.indexOf(highlight)
                val end = start + highlight.length
                SpannableStringBuilder(text).run {
                    setSpan(ForegroundColorSpan(color), start, end, 17)
                    overlayText = this
                    overlayText
                }
            }
            textView.text = overlayText
        }
        val dialog = overlay.overlayDialog
        // When an overlay is already showing with its toast text visible (0 is View.VISIBLE), it
        // is closed first so the new message replaces it.
        if (dialog != null && dialog.isShowing) {
            if (overlay.binding.tvToast.visibility == 0) {
                overlay.dismissOverlay()
            }
            overlay.hideToast()
        }
        overlay.showOverlay(4)
        if (iconRes == 0) {
            binding.tvToast.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            binding.tvToast.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
        if (animationRes != 0) {
            val anim = binding.ivToastLottie
            anim.visibility = 0
            anim.setAnimation(animationRes)
            anim.playAnimation()
        } else {
            overlay.hideToast()
        }
    }
}
