/*
 * Registers a Glide decoder that turns a Uri into a Bitmap, after setting up logging with a fixed
 * tag and a planted LogTree, so Glide can load Bitmaps from Uri sources through UriBitmapDecoder.
 */
package free.video.downloader.converter.music.glide

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import decoder.UriBitmapDecoder
import logging.AppLogger
import logging.LogTree

class MyAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val forest = AppLogger.Forest
        forest.tag("CustomGlide::")
        forest.plant(LogTree(3))
        // The "Bitmap" bucket is Glide's bucket for Bitmap decoders, and append puts this decoder
        // after the ones already registered for Uri to Bitmap.
        registry.append("Bitmap", Uri::class.java, Bitmap::class.java, UriBitmapDecoder(glide))
    }
}
