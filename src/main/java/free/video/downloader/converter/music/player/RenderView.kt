/*
 * Lets SurfaceRenderView and TextureRenderView be used the same way. The player view gives them
 * the video size, sample aspect ratio, rotation and aspect mode, and registers SurfaceCallbacks.
 * Those callbacks receive PlayerSurfaceHolders, whose bindToMediaPlayer attaches a player to the
 * current surface.
 */
package free.video.downloader.converter.music.player

import android.view.View

/**
 * A view the player draws into (SurfaceRenderView or TextureRenderView). It measures itself from
 * the video size and aspect mode, and tells its callbacks when its surface comes and goes.
 */
interface RenderView {
    fun getView(): View
    fun shouldKeepAspect(): Boolean
    fun setVideoSize(width: Int, height: Int)
    fun setVideoSampleAspectRatio(sarNum: Int, sarDen: Int)
    fun setVideoRotation(degree: Int)
    fun setAspectRatio(aspectRatio: Int)
    fun addRenderCallback(callback: SurfaceCallback)
    fun removeRenderCallback(callback: SurfaceCallback)

    /** The render view's current surface, as a player is bound to it. */
    interface PlayerSurfaceHolder {
        val renderView: RenderView
        fun bindToMediaPlayer(player: BaseVideoPlayer?)
    }

    /**
     * Both implementations call onSurfaceCreated before onSurfaceChanged. A callback added while a
     * surface already exists gets onSurfaceCreated replayed at once.
     */
    interface SurfaceCallback {
        fun onSurfaceCreated(holder: PlayerSurfaceHolder)
        fun onSurfaceChanged(holder: PlayerSurfaceHolder, width: Int, height: Int)
        fun onSurfaceDestroyed(holder: PlayerSurfaceHolder)
    }
}
