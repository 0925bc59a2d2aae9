package free.video.downloader.converter.music.glide

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import decoder.UriBitmapDecoder
import logging.LogTree

class MyAppGlideModule : G5.a_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        val forest = Yd.a_2.a
        forest.l("CustomGlide::")
        forest.a(LogTree(3))
        // Lets Glide decode a Uri model into a Bitmap through UriBitmapDecoder, under the "Bitmap"
        // key.
        registry.d("Bitmap", Uri::class.java, Bitmap::class.java, UriBitmapDecoder(glide))
    }
}
