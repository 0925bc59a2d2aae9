/*
 * WebPageParser sends userAgent unchanged as the User-Agent header of its page request.
 */
package app.webview

/** Which client a page request poses as; BROWSER sends a mobile browser's user agent. */
enum class BrowserType(val userAgent: String) {
    BROWSER("Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36")
}
