/*
 * Classifies the device screen from the default display's pixel metrics and the app's display
 * density.
 */
package app.common

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import free.video.downloader.converter.music.App
import logging.AppLogger

object ScreenUtils2 {
    	/**
	 *  是否是小屏幕移动设备
	 */
	fun isSmallScreen(context: Context): Boolean {
		val display: Display
		val wm =
			context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val dm = DisplayMetrics()
		display = wm.getDefaultDisplay()
		display.getMetrics(dm)
		val screenHeight = dm.heightPixels

		val wm2 =
			context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val dm2 = DisplayMetrics()
		wm2.getDefaultDisplay().getMetrics(dm2)
		val screenWidth = dm2.widthPixels
		AppLogger.d { "[isSmallScreen]屏幕宽度：$screenWidth，屏幕高度：$screenHeight"}
		// Both limits must hold: 720 x 1280 gives true, while 1080 x 1280 fails on width and gives
		// false.
		return screenWidth <= 720 && screenHeight <= 1440
	}


	/**
	 *  是否是屏幕高而密的设备
	 */
	fun isDenseTallScreen(context: Context): Boolean {
		val app = App.instance
		// Without App.instance the density defaults to 1.0, which always fails the density test
		// below.
		val density = app?.resources?.displayMetrics?.density  ?: 1.0f

		val wm =
			context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val dm = DisplayMetrics()
		wm.getDefaultDisplay().getMetrics(dm)
		val screenHeight = dm.heightPixels

		AppLogger.d { "[isSmallScreen]屏幕高度：$screenHeight, 密度：$density"}
		// Density 3.0 with height 1920 gives true, while the same density at 2340 pixels high
		// gives false.
		return density > 2.7 && screenHeight <= 1920
	}


}
