/*
 * A suspend function object to launch in a scope; the scope it receives is ignored and the url
 * goes straight to the helper.
 */
package app.media.timeline

import kotlinx.coroutines.CoroutineScope

/**
 * Offers one intercepted request to the page's adapter: a "json" report waits for the request
 * its site script needs.
 */
class AdapterInterceptTask(private val helper: AdapterParseHelper, private val url: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = helper.interceptUrl(url)
}
