/*
 * Holds lazily created single-thread coroutine dispatchers, so log saving runs serially on its own
 * thread.
 */
package app.log.executor

import kotlinx.coroutines.newSingleThreadContext

object LogExecutors {
    val saveLogExecutor by lazy { newSingleThreadContext("thread-save-log") }

    private val sendLogExecutor by lazy { newSingleThreadContext("thread-send-log") }
}
