package app.brasatro

import lazyutil.Lazies

/**
 * Starts disabled with empty cookies and user agent until set.
 */
class ParseConfig : ParseResultConverter() {
    var enabled: Boolean = false
    val lazyHost: Lazy<*> = Lazies.of(HostProvider(0))
    var cookies: String = ""
    var userAgent: String = ""
}
