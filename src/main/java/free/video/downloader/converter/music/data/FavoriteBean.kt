package free.video.downloader.converter.music.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bookmarked page: a row of fav_web_site in nova_db. url is the primary key, so bookmarking a
 * page again replaces its row.
 */
@Entity(tableName = "fav_web_site")
data class FavoriteBean(
    val title: String,
    @PrimaryKey
    val url: String,
    val createTime: Long
)
