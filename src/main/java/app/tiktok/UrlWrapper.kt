package app.tiktok

/**
 * Simple wrapper for a string URL.
 */
class UrlWrapper(val url: String)
