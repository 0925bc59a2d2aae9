/*
 * Pairs a detected MIME type with its suffix, both readable only through the two getters.
 */
package free.video.downloader.converter.music.data

/**
 * A MIME type found from a file's leading bytes; key is the file suffix (MimeSignTable's key).
 */
class FileMimeTypeBean(private val key: String, private val mime: String) {
    fun getMimeType(): String = mime

    fun getSuffix(): String = key
}
