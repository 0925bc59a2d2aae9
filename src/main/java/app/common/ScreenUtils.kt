/*
 * Converts dp to pixels and reads the display width and height in pixels.
 */
package app.common

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import free.video.downloader.converter.music.App

object ScreenUtils {
    var instance:ScreenUtils ?= null
    fun dpToPx(dp: Float): Int {
        // Density falls back to 1 when App.instance or its resources are unavailable. Adding 0.5
        // before truncation rounds positive results to the nearest pixel, e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        val scale = App.instance?.resources?.displayMetrics?.density ?: 1f
        return (dp * scale + 0.5f).toInt()
    }

    fun dpToPxWithContext(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        // Both size methods read a fresh DisplayMetrics from the window manager's default display
        // on each call.
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }
}
