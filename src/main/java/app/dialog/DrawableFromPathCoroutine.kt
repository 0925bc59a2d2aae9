package app.dialog

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.common.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the website icon file at [path] as a 60x60 drawable with rounded
 * corners and sets it as the start drawable of [target] on the main thread.
 */
suspend fun drawableFromPath(path: String, target: TextView) {
    // A file that cannot be decoded gives null, and the view is left unchanged.
    BitmapFactory.decodeFile(path)?.let { bitmap ->
        val square = Bitmap.createScaledBitmap(bitmap, 60, 60, true)
        val resources = Resources.getSystem()
        val cornerRadiusPx = ScreenUtils.dpToPx(4f).toFloat()
        RoundedBitmapDrawableFactory.create(resources, square).apply {
            cornerRadius = cornerRadiusPx
            // setCompoundDrawables draws nothing without bounds. 60x60 matches the scaled bitmap.
            setBounds(0, 0, 60, 60)
        }.let { drawable ->
            withContext(Dispatchers.Main) {
                target.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }
}
