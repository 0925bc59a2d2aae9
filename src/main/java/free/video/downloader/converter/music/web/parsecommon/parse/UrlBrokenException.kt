package free.video.downloader.converter.music.web.parsecommon.parse

/** A download URL that stopped working, reported as a non-fatal error; the message is its JSON. */
class UrlBrokenException(message: String) : Exception(message)
