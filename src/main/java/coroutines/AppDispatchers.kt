package coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The app's main dispatcher, which App's appScope (getLazyComponent) runs on. */
object AppDispatchers {
    @JvmStatic
    fun getMain(): MainCoroutineDispatcher = Dispatchers.Main
}
