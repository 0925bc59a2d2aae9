/*
 * Builds a LinkInfo for a site type. The type string fills all three text fields, and both icons
 * use one drawable. Both colours come from a fixed table keyed by the exact, case-sensitive type
 * name.
 */
package site

import android.content.Context
import android.graphics.Color
import free.video.downloader.converter.music.R
import whatsapp.LinkInfo

/** The link screen's look for a site type ("TikTok", "Instagram", ...); an unknown type shows as itself in grey. */
object LinkInfoParser {
    private val colors = mapOf(
        "TikTok" to "#FF000000",
        "Instagram" to "#FFE1306C",
        "Facebook" to "#FF1877F2",
        "X" to "#FF14171A",
        "Pinterest" to "#FFE60023",
        "Spotify" to "#FF1DB954"
    )

    fun parse(context: Context, siteType: String): LinkInfo {
        val color = Color.parseColor(colors[siteType] ?: "#FF757575")
        return LinkInfo(siteType, siteType, siteType, R.drawable.link_site_icon, R.drawable.link_site_icon, color, color)
    }
}
