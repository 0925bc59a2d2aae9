package model

/** A parsed link as the parse services return it; meta holds its title, medias its files. */
class ParseResult(val meta: Meta? = null, val medias: List<Media> = emptyList()) {
    class Meta(val title: String? = null)

    /** One file of the post: its address, quality and format, and its media type (3 is audio). */
    class Media(val url: String?, val variant: MediaVariant, val type: Int)

    /** Usable when at least one file has an address. */
    fun isValid(): Boolean = medias.any { !it.url.isNullOrEmpty() }
}
