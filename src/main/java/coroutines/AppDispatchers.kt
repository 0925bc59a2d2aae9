/*
 * Returns Dispatchers.Main, so work on a scope built on it runs on the main thread. JvmStatic lets
 * Java call it without the instance.
 */
package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The main dispatcher, on which App builds its appScope once (getLazyComponent). */
object AppDispatchers {
    @JvmStatic
    fun getMain(): CoroutineDispatcher = Dispatchers.Main
}
