/*
 * Supplies a BrowserWebView for requests whose cache key context source begins with one of the
 * known probe headers. The factory decides whether a source applies, and load builds the view
 * inside runCancellable.
 */
package app.probe

import ads.cache.key.CacheKey
import app.coroutines.runCancellable
import view.request.ViewRequest

class ProbeSource(
    private val context: ProbeContext,
    private val loader: ViewRequest,
) : WebViewChangeListener {

    override suspend fun load(): BrowserWebView? {
        return runCancellable {
            BrowserWebView(context, loader)
        }
    }

    class ProbeSourceFactory : WebViewChangeListener.Factory {
        override fun create(key: CacheKey, request: ViewRequest): WebViewChangeListener? {
            // Only sources starting with one of the known headers are handled
            val source = key.context.source()
            if (source.rangeEquals(0, ProbeSignatures.secondaryHeader) || source.rangeEquals(0, ProbeSignatures.primaryHeader)) {
                return ProbeSource(key.context, request)
            }
            return null
        }

        override fun equals(other: Any?): Boolean {
            return other is ProbeSourceFactory
        }

        /**
         * Every factory instance equals every other, so the hash is fixed per class to keep equal
         * instances hashing alike.
         */
        override fun hashCode(): Int {
            return ProbeSourceFactory::class.java.hashCode()
        }
    }
}
