/*
 * A deferred log message: the fields are formatted only when invoked, so width 300 and height 250
 * give "size=300x250".
 */
package app.ad

/** The log line for an MREC request (AdManager.createMrecAd). */
class AdRequestEvent(
    private val adId: String,
    private val width: Int,
    private val height: Int,
    private val placement: String,
) : () -> Any? {
    override fun invoke(): Any = "createMrecAd: adId=$adId, size=${width}x$height, placement=$placement"
}
