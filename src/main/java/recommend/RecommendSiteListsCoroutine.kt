/*
 * Reads the asset on the IO dispatcher and resumes once loading ends.
 */
package recommend

import global.AppRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** App.onCreate's block that loads the recommended sites off the main thread. */
class RecommendSiteListsCoroutine(private val kind: Int, private val completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without an app reference nothing loads, and dataReady stays false.
        val app = AppRef.app ?: return
        withContext(Dispatchers.IO) { RecommendSiteLists.load(app) }
    }
}
