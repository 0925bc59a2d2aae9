package coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main dispatcher, on which App builds its appScope once (getLazyComponent). */
object AppDispatchers {
    @JvmStatic
    fun getMain(): MainCoroutineDispatcher = Dispatchers.Main
}
