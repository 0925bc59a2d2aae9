/*
 * Holds state for the player screen and the helpers that lay out its controls. On the instance
 * side, saveProgress stores the view's position under mediaKey in PlaybackProgressStore, and
 * formatTime formats durations with one lazily built, reused Formatter. The static companion
 * functions check an incoming Intent for a media Uri, detect a display cutout, and switch the
 * window's system-UI flags between immersive and normal. Below API 35, they also derive the status
 * and navigation bar heights and use the display rotation to set margins, padding and visibilities
 * on the ActivityBinding controls. The companion functions keep no state between calls.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.DisplayCutout
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import app.common.DeviceUtils
import app.common.IntentUtils
import app.databinding.ActivityBinding
import app.ui.util.setViewMargins
import free.video.downloader.converter.music.App
import java.util.Formatter
import java.util.Locale

class PlayerLayoutHelper : ViewModel() {

    var layoutMode = "general"
    var orientationModes = 0
    // The screen that opened the player (key_from), reported with its events.
    var from: String? = null
    var lastRotation = -1
    /**
     * Created together on the first formatTime call. The formatter writes into this builder, so
     * the two must stay paired.
     */
    private var timeBuilder: StringBuilder? = null
    private var timeFormatter: Formatter? = null

    /**
     * Formats a duration as m:ss or h:mm:ss. For example, 65_000 gives "01:05" and 3_725_000 gives
     * "1:02:05". The hours are not padded; minutes and seconds always have two digits.
     */
    // The media url, the key of its resume position in PlaybackProgressStore.
    var mediaKey: String? = null

    /** Keeps the view's position as its media's resume point; a finished video starts over. */
    fun saveProgress(view: free.video.downloader.converter.music.player.VideoPlayerView, duration: Int) {
        // Without a mediaKey nothing is saved.
        val key = mediaKey ?: return
        val position = view.currentPosition
        // A position at or past the end is stored as 0. For example, with duration 60000, position
        // 60000 saves 0 and position 42000 saves 42000. The edit is written asynchronously with
        // apply, and a null prefs skips it.
        PlaybackProgressStore.prefs?.edit()?.putLong(key, if (position >= duration) 0L else position.toLong())?.apply()
    }

    fun formatTime(millis: Int): String {
        if (this.timeBuilder == null) {
            this.timeBuilder = StringBuilder()
            this.timeFormatter = Formatter(this.timeBuilder, Locale.getDefault())
        }
        // Integer division drops the milliseconds. Hours are not wrapped, so 90000000 ms gives 25
        // hours.
        val totalSeconds = millis / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        // The shared builder must be cleared first, because the formatter appends to it. Without
        // this, each result would contain all earlier ones.
        this.timeBuilder?.setLength(0)
        val formatter = this.timeFormatter ?: return ""
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString()
    }

    companion object {
        @JvmStatic
        fun hasMediaData(intent: Intent): Boolean {
            var parcelableExtra: Uri? = null
            val action = intent.action
            // Only VIEW and SEND are recognised. An empty or other action leaves the Uri null and
            // returns false.
            if (TextUtils.isEmpty(action)) {
                parcelableExtra = null
            } else if (action == "android.intent.action.VIEW") {
                parcelableExtra = intent.data
            } else if (action == "android.intent.action.SEND") {
                // On API 33 and above, the stream extra is read through IntentUtils. Older
                // versions use the untyped getParcelableExtra.
                parcelableExtra = if (Build.VERSION.SDK_INT >= 33) IntentUtils.getStreamExtra(intent) as Uri? else intent.getParcelableExtra<Uri>("android.intent.extra.STREAM")
            }
            return parcelableExtra != null
        }

        @JvmStatic
        fun hasDisplayCutout(window: Window): Boolean {
            // Cutouts are only queried on API 28 and above. Earlier versions always return false.
            if (Build.VERSION.SDK_INT >= 28) {
                val windowInsets = window.decorView.rootWindowInsets
                // rootWindowInsets is null while the decor view is not attached, which also yields
                // false.
                val displayCutout: DisplayCutout? = windowInsets?.displayCutout
                // A cutout object with no bounding rectangles does not count.
                if (displayCutout != null && displayCutout.boundingRects.isNotEmpty()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun setImmersiveMode(window: Window, z: Boolean) {
            if (z) {
                // Immersive mode also lets content extend into the short-edge cutout area on API
                // 28 and above.
                window.decorView.systemUiVisibility = 5894
                if (Build.VERSION.SDK_INT >= 28) {
                    val attributes = window.attributes
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.setAttributes(attributes)
                }
            } else {
                window.decorView.systemUiVisibility = 1792
            }
            // Both branches end with the same window flag and bar colour assignments, so switching
            // modes only changes the visibility flags and the cutout mode.
            window.addFlags(Integer.MIN_VALUE)
            window.statusBarColor = ViewCompat.MEASURED_STATE_MASK
            window.navigationBarColor = ViewCompat.MEASURED_STATE_MASK
        }

        @JvmStatic
        fun applyInsetPadding(activity: Activity, binding: ActivityBinding) {
            val mainContentContainer = binding.videoControlContainer
            val hBtnList = binding.hBtnList
            val root = binding.topBar
            // All of the layout work is limited to API levels below 35. On 35 and above, this
            // function changes nothing.
            if (Build.VERSION.SDK_INT < 35) {
                val resources = activity.resources
                val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                // Status bar height from the system dimen resource, or 0 when the resource is
                // missing.
                val dimensionPixelSize = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                val point = Point()
                val point2 = Point()
                val defaultDisplay = (activity.getSystemService("window") as WindowManager).defaultDisplay
                defaultDisplay.getSize(point)
                defaultDisplay.getRealSize(point2)
                // Height of the visible navigation bar, 0 when there is none or gesture navigation hides it.
                val navigationBarHeight = run {
                    // A navigation bar is assumed only when the visible display size differs from
                    // the real size. Otherwise the height stays 0.
                    if (point2.y != point.y || point2.x != point.x) {
                        val identifier2 = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                        if (identifier2 > 0) {
                            // Manufacturer checks compare upper-cased strings, so case does not
                            // matter. Any tablet according to the activity takes the first branch,
                            // as does a Xiaomi device that counts as a tablet according to
                            // App.instance.
                            return@run if ((Build.MANUFACTURER.uppercase(Locale.ROOT).contains("XIAOMI".uppercase(Locale.ROOT)) && DeviceUtils.isTablet(App.instance)) || DeviceUtils.isTablet(activity)) {
                                // A nonzero force_fsg_nav_bar setting makes the height 0.
                                if (Settings.Global.getInt(activity.contentResolver, "force_fsg_nav_bar", 0) != 0) {
                                    0
                                } else {
                                    val windowManager = activity.getSystemService("window") as WindowManager
                                    val defaultDisplay2 = windowManager.defaultDisplay
                                    val point3 = Point()
                                    val point4 = Point()
                                    defaultDisplay2.getSize(point3)
                                    defaultDisplay2.getRealSize(point4)
                                    val dimensionPixelSize2 = point4.y - point3.y
                                    val resources2 = activity.resources
                                    val identifier3 = resources2.getIdentifier("status_bar_height", "dimen", "android")
                                    // Real minus visible height, less the status bar. For example,
                                    // 2560 minus 2416 is 144, and minus a 48 status bar gives 96.
                                    // A result of zero or below falls back to the
                                    // navigation_bar_height resource.
                                    val heightDifference = dimensionPixelSize2 - if (identifier3 > 0) resources2.getDimensionPixelSize(identifier3) else 0
                                    if (heightDifference > 0) heightDifference else activity.resources.getDimensionPixelSize(identifier2)
                                }
                            } else if (Build.MANUFACTURER.uppercase(Locale.ROOT).contains("vivo".uppercase(Locale.ROOT))) {
                                // On vivo devices, a nonzero navigation_gesture_on setting gives
                                // 0, otherwise the resource height. Huawei below uses
                                // navigationbar_is_min the same way.
                                if (Settings.Secure.getInt(activity.contentResolver, "navigation_gesture_on", 0) != 0) 0 else activity.resources.getDimensionPixelSize(identifier2)
                            } else if (Build.MANUFACTURER.uppercase(Locale.ROOT).contains("HUAWEI".uppercase(Locale.ROOT))) {
                                if (Settings.Global.getInt(activity.contentResolver, "navigationbar_is_min", 0) != 0) 0 else activity.resources.getDimensionPixelSize(identifier2)
                            } else {
                                activity.resources.getDimensionPixelSize(identifier2)
                            }
                        }
                    }
                    0
                }
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                val displayHeight = metrics.heightPixels
                val realMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getRealMetrics(realMetrics)
                // A second, separate test for a navigation bar: the real height is larger than the
                // usable height.
                val hasNavigationBar = realMetrics.heightPixels > displayHeight
                val globalInstance = App.instance
                val density = globalInstance?.resources?.displayMetrics?.density ?: 1.0f
                // 12 dp rounded to pixels. For example, density 2.75 gives 12 × 2.75 + 0.5 = 33.5,
                // which truncates to 33.
                val margin = (12.0f * density + 0.5f).toInt()
                val rotation = activity.windowManager.defaultDisplay.rotation
                val topPadding: Int
                var topMargin: Int
                var startMargin: Int
                val endMargin: Int
                // A detected navigation bar forces the rotation 0 layout whatever the rotation.
                // That layout pads the top bar by the status bar height and keeps the navigation
                // bar height clear at the end of the control container.
                if (hasNavigationBar || rotation == 0) {
                    topMargin = margin
                    startMargin = margin
                    topPadding = dimensionPixelSize
                    endMargin = navigationBarHeight
                } else if (rotation == 1) {
                    val window = activity.window
                    startMargin = if (hasDisplayCutout(window)) dimensionPixelSize else margin
                    topMargin = navigationBarHeight
                    topPadding = dimensionPixelSize
                    endMargin = 0
                } else if (rotation == 2) {
                    topMargin = margin
                    startMargin = margin
                    topPadding = navigationBarHeight
                    endMargin = dimensionPixelSize
                } else if (rotation != 3) {
                    topPadding = -100
                    topMargin = -100
                    startMargin = -100
                    endMargin = -100
                } else {
                    // With rotation 3, the navigation bar height becomes the start margin, and a
                    // cutout swaps the status bar height into topMargin.
                    val window = activity.window
                    topMargin = if (hasDisplayCutout(window)) dimensionPixelSize else margin
                    startMargin = navigationBarHeight
                    topPadding = dimensionPixelSize
                    endMargin = 0
                }
                // Only rotations 1 and 3 count as landscape for the visibility switches below.
                val isLandscape = rotation == 1 || rotation == 3
                // A zero from the branch above, such as a navigation bar height of 0, falls back
                // to the 12 dp margin.
                if (topMargin == 0) topMargin = margin
                if (startMargin == 0) startMargin = margin
                binding.ivLock.setViewMargins(start = 0, end = 0)
                binding.ivOrientation.setViewMargins(start = startMargin, end = 0)
                root.setPadding(root.paddingLeft, topPadding, root.paddingRight, root.paddingBottom)
                hBtnList.setViewMargins(start = 0, end = 0)
                binding.ivBack.setViewMargins(start = startMargin, end = 0)
                binding.videoSeek.setViewMargins(start = startMargin, end = 0)
                mainContentContainer.setViewMargins(start = 0, end = endMargin)
                // Landscape time labels and hBtnList receive 0 in landscape and 8 otherwise, and
                // the portrait time labels receive the reverse.
                binding.leftTimeLandscape.visibility = if (isLandscape) 0 else 8
                binding.rightTimeLandscape.visibility = if (isLandscape) 0 else 8
                binding.rightTime.visibility = if (!isLandscape) 0 else 8
                binding.leftTime.visibility = if (!isLandscape) 0 else 8
                hBtnList.visibility = if (isLandscape) 0 else 8
                // vBtnList receives 0 only outside landscape and while the control container's own
                // visibility is 0.
                binding.vBtnList.visibility = if (isLandscape || mainContentContainer.visibility != 0) 8 else 0
            }
        }
    }
}
