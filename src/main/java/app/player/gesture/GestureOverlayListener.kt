/*
 * Turns touch gestures on the video into brightness, volume and seek changes, and shows a small
 * top-aligned dialog with the current value. The first scroll past 50 px picks a mode in the
 * two-argument extracted. That call records the start value and opens the overlay. Later onScroll
 * calls go to the matching branch by gestureMode and measure scroll distance from that start.
 * Taps, double taps and long presses go to the view's gestureController through seekHelper. The
 * overlay dialog and its binding are created once and reused, and positionDialog caches
 * videoBounds after its first successful lookup.
 */
package app.player.gesture

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.SeekItemBinding
import free.video.downloader.converter.music.R
import java.text.SimpleDateFormat
import java.util.TimeZone
import logging.AppLogger
import theme.ColorResolver

@SuppressLint("DiscouragedApi")
class GestureOverlayListener(val context: Context) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Inflated once in init and used as the content of overlayDialog; every overlay mode shares
     * it, and showOverlay toggles which sections are visible.
     */
    val binding: SeekItemBinding
    /**
     * Created lazily by showOverlay and kept after dismissOverlay, so later gestures reuse the
     * same window.
     */
    var overlayDialog: Dialog? = null
    var seekHelper: GestureSeeker? = null
    /**
     * Global visible rect of the video view, set on the first positionDialog call that finds the
     * view visible and reused after that; while it is null, positionDialog does not change the
     * dialog's x and y.
     */
    var videoBounds: Rect? = null

    // 0 = not decided yet, 1 = brightness, 2 = volume, 3 = seek
    var gestureMode = 0

    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Upper bound for the volume seek bar and the volume clamp; it also scales how much vertical
     * scroll one volume step needs.
     */
    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    /**
     * Brightness uses the 0–255 scale of the system setting; extracted(deltaY) divides by this to
     * get the window's 0–1 screenBrightness.
     */
    val maxBrightness = 255
    /**
     * -1 means not read yet. showOverlay(3) loads the system setting only in that case, so later
     * brightness gestures start from the last value set here, not the system one.
     */
    @JvmField var brightness = -1
    var startBrightness = 0
    /**
     * Vertical scroll summed since the brightness gesture began; reset to 0 when that mode is
     * chosen.
     */
    var brightnessScrollY = 0.0

    @JvmField var currentVolume = 0
    /**
     * Integer sum of vertical scroll toward the next volume step; each step sets it back to 0.
     */
    var volumeScrollY = 0

    /**
     * Horizontal scroll summed since the seek gesture began. It grows when the finger moves left,
     * because GestureDetector reports the previous position minus the current one.
     */
    var accumDistanceX = 0f
    var seekStartPosition = 0.0
    var currentSeekPosition = 0.0
    var videoDuration = 0.0
    /**
     * Replaced each time a seek gesture starts; see the two-argument extracted.
     */
    var seekSensitivity = 0.2

    val detector = GestureDetector(context, GestureForwarder(this))

    companion object {
        const val defaultMode = 0

        @SuppressLint("SimpleDateFormat")
        fun formatTime(ms: Double): String {
            val fmt = SimpleDateFormat("HH:mm:ss")
            fmt.timeZone = TimeZone.getTimeZone("GMT+00:00")
            fmt.applyPattern(if (ms / 1000 > 3600) "HH:mm:ss" else "mm:ss")
            return fmt.format(ms)
        }
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = SeekItemBinding.inflate(inflater)
    }

    /**
     * Exceptions from dismiss are swallowed, and the dialog object is kept for the next
     * showOverlay.
     */
    fun dismissOverlay() {
        runCatching {
            overlayDialog?.let { dlg ->
                if (dlg.isShowing) dlg.dismiss()
            }
        }
    }

    /**
     * Acts only while the toast animation view is visible: it hides the view and cancels its
     * animation.
     */
    fun hideToast() {
        if (binding.ivToastLottie.visibility == View.VISIBLE) {
            binding.ivToastLottie.visibility = View.GONE
            binding.ivToastLottie.cancelAnimation()
        }
    }

    @Suppress("DEPRECATION")
    fun positionDialog(dialog: Dialog) {
        val window = dialog.window ?: return
        val wm = window.attributes

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)

        if (Build.VERSION.SDK_INT >= 28) {
            wm.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = wm
        }

        // Bounds are looked up only while unset; if getGlobalVisibleRect returns false, takeIf
        // leaves them null and the next call tries again.
        if (videoBounds == null) {
            videoBounds = seekHelper?.let { sh ->
                Rect().takeIf {
                    sh.view.getGlobalVisibleRect(it)
                }
            }

            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getRealMetrics(metrics)

            videoBounds?.let { bounds ->
                wm.x = (bounds.right - bounds.left) / 2 - metrics.widthPixels / 2
                val helper = seekHelper
                // Vertical offset uses the controller's top offset, or 0 if the view has no
                // controller, plus the system status bar height.
                val top = if (helper != null) helper.view.gestureController?.getTopOffset() ?: 0 else bounds.top
                val resources = context.resources
                val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBar = if (resId > 0) resources.getDimensionPixelSize(resId) else 0
                wm.y = top + statusBar
            }
        }

        window.setGravity(Gravity.TOP)
        window.decorView.background = null
        // Assigning the attributes again pushes the changed x, y and cutout mode to the window.
        window.attributes = wm
    }

    /**
     * Overlay modes have their own numbering, different from gestureMode: 1 shows the index layout
     * used while seeking, 2 (volume) and 3 (brightness) show the seek bar, and 4 shows only the
     * toast text. If the new Dialog has no window, overlayDialog stays null and the final show
     * does nothing, but the views are still updated.
     */
    fun showOverlay(mode: Int) {
        if (overlayDialog == null) {
            val dlg = Dialog(context)
            val window = dlg.window
            if (window != null) {
                positionDialog(dlg)
                dlg.setContentView(binding.getRoot(), ViewGroup.LayoutParams(-1, -2))
                window.setDimAmount(0.0f)
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.setWindowAnimations(0)

                // Clears the title divider if the dialog theme has one; any lookup failure is only
                // printed.
                try {
                    val divider = dlg.findViewById<View>(
                        dlg.context.resources.getIdentifier(
                            "android:id/titleDivider", null, null
                        )
                    )
                    divider?.setBackgroundColor(Color.TRANSPARENT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                dlg.setCanceledOnTouchOutside(false)
                overlayDialog = dlg
            }
        } else {
            positionDialog(overlayDialog!!)
        }

        // Volume and brightness both use the seek bar layout.
        val isSeek = mode == 2 || mode == 3

        val imageRoot = binding.indexLayout
        val icon = binding.image
        val seekBar = binding.seekBar
        imageRoot.visibility = if (mode == 1) View.VISIBLE else View.GONE

        val controls = binding.seekbarLayout
        controls.visibility = if (isSeek) View.VISIBLE else View.GONE

        val totalTime = binding.tvToast
        totalTime.visibility = if (mode == 4) View.VISIBLE else View.GONE

        // Volume is read again from AudioManager each time the overlay opens, so changes made with
        // the hardware keys are picked up.
        if (mode == 2) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            seekBar.max = maxVolume
            seekBar.progress = currentVolume
        }

        val drawableId = when {
            mode != 2 -> R.drawable.logo_gesture
            currentVolume == 0 -> R.drawable.ic_small_volume_mute
            else -> R.drawable.full_volume
        }

        // The tag stores the loaded drawable id, so the image is reset only when the id changes.
        if (drawableId.toString() != icon.tag?.toString()) {
            icon.tag = drawableId
            icon.setImageResource(drawableId)
        }

        if (mode == 3) {
            try {
                if (brightness == -1) {
                    brightness = Settings.System.getInt(
                        context.contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS
                    )
                }
                startBrightness = brightness
                seekBar.max = maxBrightness
                seekBar.progress = brightness
            } catch (e: Settings.SettingNotFoundException) {
                // A missing setting is only printed; the seek bar then keeps its previous max and
                // progress.
                e.printStackTrace()
            }
        }

        // Not focusable, so the overlay window does not take input focus from the activity
        // underneath; the flag is set before show.
        overlayDialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        overlayDialog?.show()
    }

    override fun onContextClick(e: MotionEvent): Boolean {
        AppLogger.tag("Player::")
        AppLogger.d { "onContextClick" }
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        AppLogger.tag("Player::")
        AppLogger.d { "onDoubleTap" }
        seekHelper?.view?.gestureController?.onDoubleTapSeek(e.x)
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        AppLogger.tag("Player::")
        AppLogger.d { "onDoubleTapEvent" }
        return true
    }

    /**
     * Returning true marks the down as handled, which a view returning the detector's result from
     * onTouchEvent needs in order to keep receiving the rest of the touch.
     */
    override fun onDown(e: MotionEvent): Boolean {
        AppLogger.tag("Player::")
        AppLogger.d { "onDown" }
        return true
    }

    /**
     * Flings are left unhandled; the scroll callbacks do all the work.
     */
    override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        AppLogger.tag("Player::")
        AppLogger.d { "onFling" }
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        AppLogger.tag("Player::")
        AppLogger.d { "onLongPress" }
        seekHelper?.view?.gestureController?.onLongPress(e)
    }

    @SuppressLint("SetTextI18n")
    override fun onScroll(
        e1: MotionEvent?, e2: MotionEvent,
        deltaX: Float, deltaY: Float
    ): Boolean {
        return when (gestureMode) {
            0 -> extracted(e1, e2)
            2 -> {
                // Each delta is truncated to Int before it is added.
                volumeScrollY += deltaY.toInt()
                // Allows at most one step per event. With maxVolume 15, a 67 px scroll up gives 67
                // / 1000 * 15 = 1.005, so the volume rises by 1 and the sum resets. Below that,
                // the step is 0 and the sum keeps growing.
                val delta = volumeScrollY.toDouble() / 1000 * maxVolume
                val scrollVol = when {
                    delta > 1.0 -> 1.0.also { volumeScrollY = 0 }
                    delta < -1.0 -> (-1.0).also { volumeScrollY = 0 }
                    else -> 0.0
                }
                AppLogger.tag("Player::")
                AppLogger.d { "volume step: $scrollVol" }
                val newVol = scrollVol + currentVolume
                currentVolume = when {
                    newVol > maxVolume -> maxVolume
                    newVol < 0.0 -> 0
                    else -> newVol.toInt()
                }
                AppLogger.tag("Player::")
                AppLogger.d { "volume: $currentVolume" }
                try {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 4)
                    binding.seekBar.progress = currentVolume
                    val drawableId = if (currentVolume == 0) R.drawable.ic_small_volume_mute
                    else R.drawable.full_volume
                    if (drawableId.toString() != binding.image.tag?.toString()) {
                        binding.image.tag = drawableId
                        binding.image.setImageResource(drawableId)
                    }
                } catch (exception: Exception) {
                    // Failures from AudioManager or the views are sent to Crashlytics without
                    // ending the gesture; the branch still returns true.
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
                true
            }
            1 -> extracted(deltaY)
            3 -> {
                // An event with more than 50 px of vertical movement is reported as unhandled and
                // leaves the seek position unchanged.
                if (!(Math.abs(deltaY) > 50.0f)) {
                    accumDistanceX += deltaX
                    val delta = accumDistanceX.toDouble() / 1000
                    // Dragging right lowers accumDistanceX and moves forward. For a 600,000 video,
                    // sensitivity is 0.3, so a 500 px drag right gives -(0.3 * 600000 * -0.5) =
                    // +90,000 from the start position, then the result is clamped to 0..duration.
                    var seek = -(seekSensitivity * videoDuration * delta) + seekStartPosition
                    if (seek > videoDuration) seek = videoDuration
                    else if (seek < 0.0) seek = 0.0
                    // With no known duration, the position and the player are left alone and only
                    // the label updates.
                    if (videoDuration > 0.0) currentSeekPosition = seek

                    val currentTime = formatTime(currentSeekPosition)
                    val totalTime = formatTime(videoDuration)
                    val label = binding.currentTime
                    var text: CharSequence = "$currentTime/$totalTime"
                    val accentColor = ColorResolver.resolveColor(context, R.attr.colorAccentDark)
                    runCatching {
                        // The label begins with the current time, so indexOf finds it at 0;
                        // runCatching keeps a failed span from blocking the text update.
                        val start = text.indexOf(currentTime)
                        val end = start + currentTime.length
                        text = SpannableStringBuilder(text).apply {
                            setSpan(
                                ForegroundColorSpan(accentColor),
                                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    label.text = text
                    // Seeks during the drag, with fromUser false, through GestureSeeker.
                    if (videoDuration > 0.0) seekHelper?.seekTo(currentSeekPosition, false)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    override fun onShowPress(e: MotionEvent) {
        AppLogger.tag("Player::")
        AppLogger.d { "onShowPress" }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        AppLogger.tag("Player::")
        AppLogger.d { "onSingleTapConfirmed" }
        // Only a single tap that is confirmed not to be part of a double tap toggles the controls.
        seekHelper?.view?.gestureController?.toggleControls()
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        AppLogger.tag("Player::")
        AppLogger.d { "onSingleTapUp" }
        return true
    }

    /**
     * Brightness follows the total scroll since the gesture started: 200 px up from 100 gives 100
     * + 200 / 1000 * 255 = 151, clamped to 0..255. The value changes only the activity window's
     * screenBrightness, not the system setting; with any other context, only the seek bar updates.
     */
    private fun extracted(deltaY: Float): Boolean {
        brightnessScrollY += deltaY
        val b = startBrightness + brightnessScrollY / 1000 * maxBrightness
        brightness = when {
            b > maxBrightness -> maxBrightness
            b < 0.0 -> 0
            else -> b.toInt()
        }
        if (context is Activity) {
            val window = (context as Activity).window
            val brightnessValue = brightness.toFloat() / maxBrightness
            val layoutParams = window.attributes
            layoutParams.screenBrightness = brightnessValue
            val windowManager = window.windowManager
            val decorView = window.decorView
            windowManager.updateViewLayout(decorView, layoutParams)
        }
        AppLogger.tag("Player::")
        AppLogger.d { "brightness: $brightness" }
        binding.seekBar.progress = brightness
        return true
    }

    @Suppress("DEPRECATION")
    private fun extracted(e1: MotionEvent?, e2: MotionEvent): Boolean {
        if (e1 == null) {
            AppLogger.tag("Player::")
            AppLogger.d { "onScroll: first event is null" }
            // With no start event there is nothing to measure against, so the event is consumed
            // and the mode stays 0.
            return true
        }

        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)

        if (
            e1.x < 50.0f ||
            e1.x > (displayMetrics.widthPixels - 50.0f) ||
            e1.y > (displayMetrics.heightPixels - 50.0f) ||
            e1.y < 50.0f
        ) {
            AppLogger.tag("Player::")
            AppLogger.d { "onScroll: ignored edge touch at (${e1.x}, ${e1.y})" }
            return true
        }
        if (e1.x - e2.x > 50.0f || e2.x - e1.x > 50.0f) {
            AppLogger.tag("Player::")
            AppLogger.d { "onScroll: seek" }
            gestureMode = 3
            accumDistanceX = 0.0f

            videoDuration = seekHelper?.view?.duration?.toDouble() ?: 0.0
            val currentPos = seekHelper?.view?.currentPosition?.toDouble() ?: 0.0
            currentSeekPosition = currentPos
            seekStartPosition = currentPos

            // Equals 180,000 / max(duration, 60,000): 0.3 for a 600,000 video and 3.0 for any
            // duration of 60,000 or less. 1000 px of drag therefore spans 180,000 on long videos
            // and three times the duration on short ones.
            seekSensitivity = 900000.0 / (if (videoDuration > 60000.0) videoDuration else 60000.0) * 0.2
            // The seek overlay appears only when the duration is known, but the mode is set either
            // way.
            if (videoDuration > 0.0) {
                showOverlay(1)
            }
            return true
        }

        if (e1.y - e2.y > 50.0f || e2.y - e1.y > 50.0f) {
            // The left half of the screen controls brightness and the right half controls volume.
            if (e1.x < displayMetrics.widthPixels / 2) {
                gestureMode = 1
                AppLogger.tag("Player::")
                AppLogger.d { "onScroll: brightness" }
                brightnessScrollY = 0.0
                showOverlay(3)
            } else {
                gestureMode = 2
                AppLogger.tag("Player::")
                AppLogger.d { "onScroll: volume" }
                volumeScrollY = 0
                showOverlay(2)
            }
            return true
        }
        // Under 50 px in both directions, the mode stays 0 and a later scroll event decides it.
        return false
    }
}
