/*
 * Gson fills these by field name; missing fields keep their defaults of 0, an empty string or
 * null.
 */
package free.video.downloader.converter.music.extractors.entity

/** The player response's streamingData, as Gson reads it: only the adaptive (split) formats. */
class YtbFormats {
    var adaptiveFormats: List<VideoInfo>? = null
}

/** One adaptive format: its itag, mime type ("video/mp4; codecs=..."), URL and byte size as text. */
class VideoInfo {
    var itag: Int = 0
    var mimeType: String = ""
    var url: String = ""
    var contentLength: String? = null
}
