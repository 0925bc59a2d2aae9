package bookmarks

import android.app.Activity

/** BookmarkActivity's listener on its bookmark list: the screen (host) that a clicked bookmark returns to. */
class BookmarkHolder(val host: Activity)
