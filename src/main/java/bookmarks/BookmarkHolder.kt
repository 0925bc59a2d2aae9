package bookmarks

import android.app.Activity
import android.content.Intent
import free.video.downloader.converter.music.data.FavoriteBean

/** A bookmark clicked in BookmarkActivity: returns its URL to the browser (result 10, "load_url") and closes. */
class BookmarkHolder(private val activity: Activity) : (FavoriteBean) -> Unit {
    override fun invoke(bean: FavoriteBean) {
        activity.setResult(10, Intent().putExtra("load_url", bean.url))
        activity.finish()
    }
}
