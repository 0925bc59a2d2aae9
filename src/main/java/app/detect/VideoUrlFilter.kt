package app.detect

import java.util.regex.Pattern

/** Which intercepted request urls the page sniffer leaves alone, and which it normalizes. */
object VideoUrlFilter {
    /** Exact urls never sniffed (a mutable list; empty until something is added). */
    val skippedUrls: Lazy<Any?> = lazy { ArrayList<String>() }

    /** Parts of a url path (query cut off) that mark a page resource which is no media. */
    val skippedKeywords: List<String> = listOf(
        ".js", ".css", ".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg", ".ico", ".woff", ".ttf", ".html"
    )

    /** Stream segments: their last path segment is dropped, so every segment maps to one url. */
    val trimPattern: Pattern = Pattern.compile("\\.(ts|m4s)(\\?|$)")
}
