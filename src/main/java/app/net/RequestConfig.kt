/*
 * A mutable holder for one optional value supplier, null until assigned.
 */
package app.net

/** Request settings built by DefaultValueProvider(2): its provider supplies the Accept-Language value. */
class RequestConfig {
    var provider: (() -> Any?)? = null
}
