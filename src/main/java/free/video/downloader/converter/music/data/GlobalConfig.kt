/*
 * Holds plain static flags that Java code reads directly, while the getters hand the same values
 * to callers that use methods.
 */
package free.video.downloader.converter.music.data

import java.util.Locale

/**
 * Process-wide switches: the log switch (debug logging and toasts, off in a release), whether
 * the first-run guide is still to show, whether a video is playing, and the site allowances
 * (YouTube downloads and the SSYouTube suggestion stay off).
 */
object GlobalConfig {

    /**
     * Read both directly and through getLogSwitchEnable.
     */
    @JvmField
    var logSwitchEnable: Boolean = false

    @JvmField
    var showGuide: Boolean = false

    @JvmField
    var videoPlaying: Boolean = false

    @JvmStatic
    fun getLogSwitchEnable(): Boolean = logSwitchEnable

    /**
     * Always false, as is canShowSS below.
     */
    @JvmStatic
    fun canLuckYouDownload(): Boolean = false

    @JvmStatic
    fun canShowSS(): Boolean = false

    /**
     * Reads the default locale on each call, so a changed locale counts at once; "ru" and "RU"
     * both match.
     */
    @JvmStatic
    fun isInRussia(): Boolean = Locale.getDefault().country.equals("RU", ignoreCase = true)

    @JvmStatic
    fun willShowGuide(): Boolean = showGuide

    @JvmStatic
    fun updateShowGuide(show: Boolean) {
        // willShowGuide returns whatever was set here last.
        showGuide = show
    }

    @JvmStatic
    fun setVideoPlaying(playing: Boolean) {
        videoPlaying = playing
    }

    /** The debug build's start-up tips go to the log; nothing shows while the switch is off. */
    @JvmStatic
    fun showMockTipsInDebugMode() {
        logging.AppLogger.tag("GlobalConfig").debug { "log switch on" }
    }
}
