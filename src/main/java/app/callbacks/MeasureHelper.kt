/*
 * Callers set the video size, sample aspect ratio, rotation and aspectRatio, call doMeasure with
 * the parent's specs, and then read measuredWidth and measuredHeight. Each doMeasure uses the
 * values last set.
 */
package app.callbacks

import android.view.View

/**
 * Works out a render view's size from the video size, its sample aspect ratio, the rotation and
 * the aspect mode: 0 fits inside the parent, 1 fills it (cropping), 2 wraps the video size, 3
 * matches the parent, 4 fits 16:9, 5 fits 4:3; other modes fit.
 */
class MeasureHelper {
    private var videoWidth = 0
    private var videoHeight = 0
    private var sarNum = 0
    private var sarDen = 0
    var videoRotation = 0
    var aspectRatio = 0
    var measuredWidth = 0
        private set
    var measuredHeight = 0
        private set

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    fun setVideoSampleAspectRatio(num: Int, den: Int) {
        sarNum = num
        sarDen = den
    }

    fun doMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec
        // For a quarter turn the specs are swapped, so the size is worked out in the video's own
        // frame, and the result stays in that swapped frame.
        if (videoRotation == 90 || videoRotation == 270) {
            widthSpec = heightMeasureSpec
            heightSpec = widthMeasureSpec
        }
        // getDefaultSize gives the video size under an UNSPECIFIED spec and the spec's size
        // otherwise; this stays the result for mode 3 or an unknown video size.
        var width = View.getDefaultSize(videoWidth, widthSpec)
        var height = View.getDefaultSize(videoHeight, heightSpec)
        if (aspectRatio != 3 && videoWidth > 0 && videoHeight > 0) {
            val maxWidth = View.MeasureSpec.getSize(widthSpec)
            val maxHeight = View.MeasureSpec.getSize(heightSpec)
            var displayAspect = videoWidth.toFloat() / videoHeight
            // Non-square pixels stretch the aspect: 720x480 with a 32:27 sample ratio gives 1.5 *
            // 32 / 27, about 1.78.
            if (sarNum > 0 && sarDen > 0) displayAspect = displayAspect * sarNum / sarDen
            when (aspectRatio) {
                4 -> displayAspect = 16f / 9f
                5 -> displayAspect = 4f / 3f
            }
            if (aspectRatio == 2) {
                width = minOf(videoWidth, maxWidth)
                height = minOf(videoHeight, maxHeight)
            } else if (maxWidth > 0 && maxHeight > 0) {
                // True when the video is wider than the parent. A 1080x1920 parent (0.5625) with a
                // 16:9 video gives 1080x607 when fitting and 3413x1920 when filling.
                val wider = maxWidth.toFloat() / maxHeight < displayAspect
                // Fitting keeps the whole picture inside; filling (mode 1) covers the parent.
                if (wider != (aspectRatio == 1)) {
                    width = maxWidth
                    height = (maxWidth / displayAspect).toInt()
                } else {
                    height = maxHeight
                    width = (maxHeight * displayAspect).toInt()
                }
            }
        }
        measuredWidth = width
        measuredHeight = height
    }
}
