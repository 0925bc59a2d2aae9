/*
 * Holds the result of parsing one link. allMedias gives callers one flat list of media, whichever
 * of the two shapes the service returned, and isValid checks that list for a usable address.
 */
package model

/**
 * A parsed link as the parse services return it: meta with its title, and its files either as
 * medias (the parse server's answer) or as items, each video in the formats it comes in (the HD
 * page parse).
 */
class ParseResult(
    val meta: Meta? = null,
    val medias: List<Media> = emptyList(),
    val items: List<Item>? = null,
) {
    /**
     * Used when only meta and items are known; medias stays empty so allMedias falls back to
     * items.
     */
    constructor(meta: Meta?, items: List<Item>?) : this(meta, emptyList(), items)

    class Meta(val title: String? = null)

    /** One file of the post: its address, quality and format, and its media type (3 is audio). */
    class Media(val url: String?, val variant: MediaVariant, val type: Int)

    /** One video of the page and its formats. */
    class Item(val formats: List<Format>? = null)

    /**
     * One quality: kind is its label ("HD", "SD", "720p"), urls its streams (the video, then a
     * separate audio stream when the quality has one), count how many there are.
     */
    class Format(val kind: String, val urls: List<String>) {
        // Computed from urls every time, so it always matches the list.
        val count: Int get() = urls.size
    }

    /** The files as medias: the items' first format gives the video and, when it has one, the audio (type 3). */
    fun allMedias(): List<Media> = medias.ifEmpty {
        // Takes the first format with at least one URL, scanning items and their formats in order.
        // When none qualifies, allMedias gives an empty list.
        val format = items?.firstNotNullOfOrNull { item -> item.formats?.firstOrNull { it.urls.isNotEmpty() } }
            ?: return emptyList()
        // A format "HD" with [v, a] gives two media: v as "HD" mp4 type 1 and a as "HD" m4a type
        // 3. With only [v], the audio entry is dropped as null.
        listOfNotNull(
            Media(format.urls[0], MediaVariant(format.kind, "mp4"), 1),
            format.urls.getOrNull(1)?.let { Media(it, MediaVariant(format.kind, "m4a"), 3) },
        )
    }

    /** Usable when at least one file has an address. */
    fun isValid(): Boolean = allMedias().any { !it.url.isNullOrEmpty() }
}
