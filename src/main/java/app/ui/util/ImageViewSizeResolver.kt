/*
 * Works out the target size of an ImageView's image for coil from its layout params or measured
 * size minus padding, and suspends until a pre-draw pass yields a size if neither is known yet.
 * PreDrawListener resumes the coroutine and detaches itself, while PreDrawRemover detaches it if
 * the request is cancelled.
 */
package app.ui.util

import android.view.ViewGroup
import android.widget.ImageView
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlinx.coroutines.suspendCancellableCoroutine

class ImageViewSizeResolver(val view: ImageView) : SizeResolver {

    override suspend fun size(): Size {
        // If we have a width/height then use them as the size resolver.
        computeSize()?.let { return it }

        // Otherwise, listen for a preDraw event.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawListener(
                target = this,
                observer = viewTreeObserver,
                continuation = continuation
            )
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // Ensure we also remove the listener if the call is cancelled.
            continuation.invokeOnCancellation(
                PreDrawRemover(
                    target = this,
                    observer = viewTreeObserver,
                    listener = preDrawListener
                )
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ImageViewSizeResolver && view == other.view
    }

    override fun hashCode(): Int {
        return 31 * view.hashCode() + true.hashCode()
    }

    /**
     * Return a [Size] instance if the target [ImageView] has a non-zero width/height.
     * Otherwise, return null.
     */
    fun computeSize(): Size? {
        val params = view.layoutParams
        val widthInsets = view.paddingRight + view.paddingLeft
        val width = sizeFor(params?.width ?: -1, view.width, widthInsets)

        // Height is computed only once width is known; a null in either dimension makes the whole
        // result null.
        if (width != null) {
            val heightInsets = view.paddingBottom + view.paddingTop
            val height = sizeFor(params?.height ?: -1, view.height, heightInsets)

            if (height != null) {
                return Size(width, height)
            }
        }

        return null
    }

    private fun sizeFor(
        paramSize: Int,
        viewSize: Int,
        paddingSize: Int
    ): Dimension? {
        // WRAP_CONTENT maps to Undefined rather than a pixel count; Undefined is non-null, so that
        // axis still counts as resolved.
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Dimension.Undefined
        }
        // A fixed param wins over the measured size: a width param of 200 with 10 + 10 padding
        // gives 180 pixels. MATCH_PARENT (-1), missing params or a param no larger than the
        // padding fall through to the measured size, and a view still measured at 0 yields null.
        val insetParamSize = paramSize - paddingSize
        if (insetParamSize > 0) {
            return Dimension.Pixels(insetParamSize)
        }
        val insetViewSize = viewSize - paddingSize
        if (insetViewSize > 0) {
            return Dimension.Pixels(insetViewSize)
        }
        return null
    }
}
