/*
 * Base class for a player wrapper: callers set the listener slots and read or write the
 * preparation and sample aspect ratio state directly, and render views attach their drawing target
 * through the two abstract surface setters.
 */
package free.video.downloader.converter.music.player

import android.view.Surface
import android.view.SurfaceHolder

/**
 * The player wrapper as the player view drives it: the listeners it reports to and the state the
 * view resets on release. app.callbacks.ExoMediaPlayer fills in the player itself.
 */
abstract class BaseVideoPlayer : PlayerController {
    /**
     * Each slot holds at most one listener and starts null, and setting a new one replaces the
     * old.
     */
    var preparedListener: PlayerController.OnPreparedListener? = null
    var resumeListener: PlayerController.ResumeListener? = null
    var completionListener: PlayerController.CompletionListener? = null
    var errorListener: PlayerController.ErrorListener? = null
    var tracksListener: PlayerController.TracksListener? = null
    var seekCompleteListener: PlayerController.SeekCompleteListener? = null
    var videoSizeListener: PlayerController.VideoSizeChangedListener? = null
    var prepared = false
    /**
     * The sample aspect ratio as numerator over denominator. A value of 1 over 1 means square
     * pixels.
     */
    var videoSarNum = 1
    var videoSarDen = 1

    /**
     * The render view holders call these from bindToMediaPlayer. TextureRenderView.Holder passes a
     * new Surface, or null when it has no texture, and SurfaceRenderView.Holder passes its
     * SurfaceHolder.
     */
    abstract fun setSurface(surface: Surface?)
    abstract fun setSurfaceHolder(holder: SurfaceHolder?)
}
