/*
 * Turns a host into its icon path under filesDir/site_icons. SaveFaviconTask writes there and
 * HistoryInsertAction reads through getIconPath.
 */
package com.zalsabex.android.mediaprovider.db

import app.history.HistoryItem
import java.io.File

/** Saved site icons (favicons), one file per host in the app's files folder. */
object IconStore {
    /** The icon file of [host] ("//www.example.com" or a bare host). */
    fun iconFile(host: String): File? {
        // While HistoryItem.context is null there is no folder, and both methods give null.
        val dir = HistoryItem.context?.filesDir ?: return null
        // Strips a leading // and turns every character other than letters, digits, dot and hyphen
        // into _. For example, //a.b-c.net:8080 gives a.b-c.net_8080.png.
        val name = host.removePrefix("//").replace(Regex("[^A-Za-z0-9.-]"), "_")
        return File(File(dir, "site_icons"), "$name.png")
    }

    /** The saved icon's path for [host], or null when none is saved. */
    fun getIconPath(host: String): String? = iconFile(host)?.takeIf { it.exists() }?.path
}
