/*
 * Sizes a TextureView to the video through MeasureHelper and hands SurfaceTexture lifecycle events
 * to render callbacks. Rendering goes through a Surface built on the view's SurfaceTexture each
 * time a player is bound. SurfaceCallback keeps the current texture and size so that late
 * subscribers catch up. Separately, layout size changes of the view itself go to an optional
 * RenderSizeChangeListener.
 */
package free.video.downloader.converter.music.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import app.callbacks.MeasureHelper
import app.callbacks.RenderSizeChangeListener

/** RenderView on a TextureView: the player draws into a Surface on its SurfaceTexture. */
class TextureRenderView(context: Context) : TextureView(context), RenderView {
    var measureHelper = MeasureHelper()
    var surfaceCallback: SurfaceCallback? = null
    /**
     * Told about the view's laid-out size, not the video size. It is set through
     * setOnRenderSizeChangeListener, and null turns it off.
     */
    private var renderSizeChangeListener: RenderSizeChangeListener? = null

    /** The current surface (none until the texture is available). */
    val surfaceHolder: RenderView.PlayerSurfaceHolder
        get() = Holder(this, surfaceCallback?.surfaceTexture)

    fun setOnRenderSizeChangeListener(listener: RenderSizeChangeListener?) {
        renderSizeChangeListener = listener
    }

    override fun getView(): View = this

    override fun shouldKeepAspect(): Boolean = true

    override fun setVideoSize(width: Int, height: Int) {
        // A non-positive size is ignored. Unlike the SurfaceView version, there is no fixed buffer
        // size, because the texture simply follows the view.
        if (width > 0 && height > 0) {
            measureHelper.setVideoSize(width, height)
            requestLayout()
        }
    }

    override fun setVideoSampleAspectRatio(sarNum: Int, sarDen: Int) {
        measureHelper.setVideoSampleAspectRatio(sarNum, sarDen)
        requestLayout()
    }

    override fun setVideoRotation(degree: Int) {
        measureHelper.videoRotation = degree
        // Rotates the whole view, while MeasureHelper gets the angle for measuring. No layout is
        // requested.
        rotation = degree.toFloat()
    }

    override fun setAspectRatio(aspectRatio: Int) {
        measureHelper.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs after super, once the new w and h are in place, for example 1080x608 after a layout
        // pass.
        renderSizeChangeListener?.onRenderSizeChange(w, h)
    }

    override fun addRenderCallback(callback: RenderView.SurfaceCallback) {
        // While surfaceCallback is null, the callback is not stored and hears no texture events.
        surfaceCallback?.addCallback(callback)
    }

    override fun removeRenderCallback(callback: RenderView.SurfaceCallback) {
        surfaceCallback?.callbacks?.remove(callback)
    }

    /** Binds a player to a Surface made on the view's SurfaceTexture; without one it clears it. */
    class Holder(override val renderView: TextureRenderView, val surfaceTexture: SurfaceTexture?) :
        RenderView.PlayerSurfaceHolder {
        override fun bindToMediaPlayer(player: BaseVideoPlayer?) {
            // Each bind builds a new Surface on the texture. With no texture, setSurface gets
            // null.
            player?.setSurface(surfaceTexture?.let { Surface(it) })
        }
    }

    /** Keeps the SurfaceTexture state and hands it to the render callbacks. */
    class SurfaceCallback(private val view: TextureRenderView) : SurfaceTextureListener {
        val callbacks = LinkedHashSet<RenderView.SurfaceCallback>()
        /**
         * Public, so that the view's surfaceHolder property can read it.
         */
        var surfaceTexture: SurfaceTexture? = null
        private var width = 0
        private var height = 0

        fun addCallback(callback: RenderView.SurfaceCallback) {
            callbacks.add(callback)
            val texture = surfaceTexture ?: return
            val holder = Holder(view, texture)
            callback.onSurfaceCreated(holder)
            // onSurfaceChanged is always replayed here, because the stored size is set together
            // with the texture in onSurfaceTextureAvailable.
            callback.onSurfaceChanged(holder, width, height)
        }

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            surfaceTexture = surface
            this.width = width
            this.height = height
            // Iterates over a copy. Each callback gets both created and changed before the next
            // callback is told.
            callbacks.toList().forEach {
                it.onSurfaceCreated(Holder(view, surface))
                it.onSurfaceChanged(Holder(view, surface), width, height)
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            surfaceTexture = surface
            this.width = width
            this.height = height
            callbacks.toList().forEach { it.onSurfaceChanged(Holder(view, surface), width, height) }
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // Width and height are kept, but addCallback returns early while the texture is null,
            // and the next available event overwrites them.
            surfaceTexture = null
            callbacks.toList().forEach { it.onSurfaceDestroyed(Holder(view, surface)) }
            // Returning true lets the TextureView release the SurfaceTexture itself after this
            // call.
            return true
        }

        /**
         * Runs once per frame and is ignored.
         */
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }
}
