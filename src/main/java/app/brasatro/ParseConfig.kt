/*
 * Mutable settings holder extending ParseResultConverter, with a toggle, cookies, a user agent and
 * a host built lazily from HostProvider(0).
 */
package app.brasatro

class ParseConfig : ParseResultConverter() {
    var enabled: Boolean = false
    val lazyHost: Lazy<*> = lazy(HostProvider(0))
    var cookies: String = ""
    var userAgent: String = ""
}
