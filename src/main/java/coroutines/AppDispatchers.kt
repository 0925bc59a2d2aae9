package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The app's main-thread scope, which App builds once for its appScope (getLazyComponent). */
object AppDispatchers {
    @JvmStatic
    fun getMain(): CoroutineScope = MainScope()
}
