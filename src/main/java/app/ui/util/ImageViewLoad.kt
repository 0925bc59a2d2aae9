package app.ui.util

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Size
import coil.target.ImageViewTarget

/**
 * The listener block runs after the size is chosen, so a caller can replace the resolver or target
 * set here.
 */
fun ImageView.load(data: Any?, listener: ImageRequest.Builder.() -> Unit = {}) {
    // Get the shared coil ImageLoader.
    val imageLoader = Coil.imageLoader(context)

    // Create a new coil ImageRequest.
    val request = ImageRequest.Builder(context)
        .data(data)
        .target(ImageViewTarget(this))
        .apply {
            when {
                // If the ImageView has a center scale type, do not resize the image.
                scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.MATRIX -> {
                    // ORIGINAL asks for the source's own pixel size, since these scale types don't
                    // fit the image to the view.
                    size(FixedSizeResolver(Size.ORIGINAL))
                }
                // Otherwise, infer the optimal image size from the ImageView's dimensions.
                else -> {
                    size(ImageViewSizeResolver(this@load))
                }
            }
        }
        .apply(listener)
        .build()

    imageLoader.enqueue(request)
}
