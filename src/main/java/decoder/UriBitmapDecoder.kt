/*
 * A Glide decoder from Uri to Bitmap. handles accepts content and file Uris. decode reads the
 * stream with BitmapFactory and wraps the result with the pool, which is where Glide puts the
 * bitmap when the resource is recycled.
 */
package decoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource

/** Decodes the image a content or file Uri points at into a Bitmap from Glide's pool. */
class UriBitmapDecoder(private val glide: Glide) : ResourceDecoder<Uri, Bitmap> {
    override fun handles(source: Uri, options: Options): Boolean =
        source.scheme == "content" || source.scheme == "file"

    override fun decode(source: Uri, width: Int, height: Int, options: Options): Resource<Bitmap>? {
        val bitmap = glide.context.contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) }
        // obtain gives null for a null bitmap, so a Uri that opens no stream or does not decode
        // yields no resource.
        return BitmapResource.obtain(bitmap, glide.bitmapPool)
    }
}
