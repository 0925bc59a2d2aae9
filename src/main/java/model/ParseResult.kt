package model

/**
 * A parsed link as the parse services return it: its videos (items), each in the formats it comes
 * in, and meta with its title.
 */
class ParseResult(val meta: Meta? = null, val items: List<Item>? = null) {
    class Meta(val title: String? = null)

    /** One video of the page and its formats. */
    class Item(val formats: List<Format>? = null)

    /**
     * One quality: kind is its label ("HD", "SD", "720p"), urls its streams (the video, then a
     * separate audio stream when the quality has one), count how many there are.
     */
    class Format(val kind: String, val urls: List<String>) {
        val count: Int get() = urls.size
    }

    /** Valid when some video has a format with a stream. */
    fun isValid(): Boolean = items?.any { item -> item.formats?.any { it.urls.isNotEmpty() } == true } == true
}
