/*
 * Sizes a SurfaceView to the video through MeasureHelper and hands SurfaceHolder lifecycle events
 * to render callbacks. Each size, ratio or aspect-mode change requests a layout, which re-measures
 * through MeasureHelper in onMeasure. SurfaceCallback keeps the latest holder and size so that
 * late subscribers can catch up. It wraps every event in a new Holder whose bindToMediaPlayer
 * hands that SurfaceHolder to a player.
 */
package free.video.downloader.converter.music.player

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import app.callbacks.MeasureHelper

/** RenderView on a SurfaceView: the player draws into its SurfaceHolder. */
class SurfaceRenderView(context: Context) : SurfaceView(context), RenderView {
    var measureHelper = MeasureHelper()
    /**
     * Null until set from outside. While it is null, addRenderCallback and removeRenderCallback do
     * nothing.
     */
    var surfaceCallback: SurfaceCallback? = null

    override fun getView(): View = this

    override fun shouldKeepAspect(): Boolean = true

    override fun setVideoSize(width: Int, height: Int) {
        // A non-positive size is ignored and the last size is kept. setFixedSize makes the surface
        // buffer match the video, for example 1280x720, while the view's own size still comes from
        // onMeasure.
        if (width > 0 && height > 0) {
            measureHelper.setVideoSize(width, height)
            holder.setFixedSize(width, height)
            requestLayout()
        }
    }

    override fun setVideoSampleAspectRatio(sarNum: Int, sarDen: Int) {
        measureHelper.setVideoSampleAspectRatio(sarNum, sarDen)
        requestLayout()
    }

    override fun setVideoRotation(degree: Int) {
        // The whole view is rotated here, and MeasureHelper gets the angle for measuring. No
        // layout is requested.
        measureHelper.videoRotation = degree
        rotation = degree.toFloat()
    }

    override fun setAspectRatio(aspectRatio: Int) {
        measureHelper.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size comes only from MeasureHelper, so the parent's constraints reach it only
        // through the measure specs.
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight)
    }

    override fun addRenderCallback(callback: RenderView.SurfaceCallback) {
        surfaceCallback?.addCallback(callback)
    }

    override fun removeRenderCallback(callback: RenderView.SurfaceCallback) {
        surfaceCallback?.callbacks?.remove(callback)
    }

    /** Binds a player to the view's SurfaceHolder. */
    class Holder(override val renderView: SurfaceRenderView, val surfaceHolder: SurfaceHolder?) :
        RenderView.PlayerSurfaceHolder {
        override fun bindToMediaPlayer(player: BaseVideoPlayer?) {
            player?.setSurfaceHolder(surfaceHolder)
        }
    }

    /**
     * Keeps the surface state and hands it to the render callbacks; a callback added while the
     * surface exists hears about it at once.
     */
    class SurfaceCallback(private val view: SurfaceRenderView) : SurfaceHolder.Callback {
        /**
         * An ordered set, so callbacks hear events in the order they were added, and adding the
         * same callback twice keeps one entry.
         */
        val callbacks = LinkedHashSet<RenderView.SurfaceCallback>()
        private var surfaceHolder: SurfaceHolder? = null
        private var width = 0
        private var height = 0

        fun addCallback(callback: RenderView.SurfaceCallback) {
            callbacks.add(callback)
            val current = surfaceHolder ?: return
            val holder = Holder(view, current)
            callback.onSurfaceCreated(holder)
            // A 0x0 size means surfaceChanged has not run for this surface, so only
            // onSurfaceCreated is replayed.
            if (width > 0 || height > 0) callback.onSurfaceChanged(holder, width, height)
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceHolder = holder
            // Iterates over a copy, so a callback may add or remove callbacks while it is being
            // notified.
            callbacks.toList().forEach { it.onSurfaceCreated(Holder(view, holder)) }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            surfaceHolder = holder
            this.width = width
            this.height = height
            callbacks.toList().forEach { it.onSurfaceChanged(Holder(view, holder), width, height) }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            surfaceHolder = null
            // The size is cleared along with the holder, so a new surface replays no stale size
            // before its own surfaceChanged.
            width = 0
            height = 0
            callbacks.toList().forEach { it.onSurfaceDestroyed(Holder(view, holder)) }
        }
    }
}
