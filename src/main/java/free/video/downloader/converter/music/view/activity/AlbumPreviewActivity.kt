/*
 * Shows one photo, whose URL comes from the "photo_url" intent extra, in the layout's PhotoView,
 * and closes the screen when the back image is tapped.
 */
package free.video.downloader.converter.music.view.activity

import android.os.Bundle
import android.widget.ImageView
import com.github.chrisbanes.photoview.PhotoView
import free.video.downloader.converter.music.R
import h.a.k.l_2
import i.d.a.c_2

class AlbumPreviewActivity : l_2() {

    private var photoUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_preview)
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("photo_url")) {
                // The !! throws if the extra is present but getStringExtra yields null, for
                // example when it holds a value that is not a String.
                photoUrl = intent.getStringExtra("photo_url")!!
            }
        }
        // A missing or empty URL skips loading, so the PhotoView keeps whatever the layout gives
        // it.
        if (photoUrl.isNotEmpty()) {
            c_2.a(findViewById<PhotoView>(R.id.photoView)).a(photoUrl)
                .a(findViewById<PhotoView>(R.id.photoView))
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

}
