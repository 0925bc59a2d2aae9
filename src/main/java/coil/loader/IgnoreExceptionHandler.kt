/*
 * Coroutine exception handler, registered under the given key, that swallows every uncaught
 * exception. Coroutines using it neither log nor propagate failures.
 */
package coil.loader

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class IgnoreExceptionHandler(key: CoroutineExceptionHandler.Key)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Ignore exception
    }
}
