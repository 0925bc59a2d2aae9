/*
 * A suspend function object: launching it in a scope runs initAdHelper(app) once in that
 * coroutine.
 */
package app.ad

import free.video.downloader.converter.music.App
import kotlinx.coroutines.CoroutineScope

/** The coroutine App launches in MainScope to set up the ads (initAdHelper). */
class AdInitCoroutine(private val app: App, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        initAdHelper(app)
    }
}
