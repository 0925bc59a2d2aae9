/*
 * Loads a string source into an ImageView with Glide, center-cropped with rounded corners.
 */
package uiutil

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Loads an image (a path, file or content URI) into a view with Glide, cropped, with round corners. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, url: String, placeholder: Drawable?, cornerRadiusDp: Int) {
        // Converts dp to px, rounding to the nearest: 8 dp at density 2.75 gives 22 px. A radius
        // below 1 is raised to 1, because RoundedCorners needs a positive value.
        val radius = (cornerRadiusDp * view.resources.displayMetrics.density + 0.5f).toInt()
        Glide.with(view).load(url).placeholder(placeholder)
            .transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))).into(view)
    }
}
