/*
 * Screen that hosts a BookmarkFragment in R.id.container, added through the transaction returned
 * by e().a() and then the calls on record.
 */
package free.video.downloader.converter.music.view.activity

import android.os.Bundle
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.fragment.BookmarkFragment
import h.a.k.l_2
import h.k.a.a
import h.k.a.r

class BookmarkActivity : l_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark)
        // On recreation from saved state nothing is added here, so this code adds the fragment
        // only on a fresh launch.
        if (savedInstanceState == null) {
            val transaction: r = e().a()
            transaction.a(R.id.container, BookmarkFragment.newInstance())
            val record = transaction as a
            record.c()
            record.a_4.b(record, false)
        }
    }

}
