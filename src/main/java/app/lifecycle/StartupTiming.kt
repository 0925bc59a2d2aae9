/*
 * startTime is read when this object first loads; mainHandler stays null if App.instance was null
 * then.
 */
package app.lifecycle

import android.os.Handler
import android.os.SystemClock
import free.video.downloader.converter.music.App

/**
 * 记录应用启动时间
 */
object StartupTiming {

    var startTime = SystemClock.elapsedRealtime()

    val mainHandler: Handler? = App.instance?.mainHandler

}
