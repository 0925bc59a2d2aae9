/*
 * Runs a suspending block to completion on the calling thread and returns its result, ignoring
 * thread interrupts while it waits.
 */
package app.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
    // Clear the current thread's interrupt status before blocking.
    Thread.interrupted()
    return runBlocking(EmptyCoroutineContext) {
        val dispatcher = coroutineContext[ContinuationInterceptor]!!
        val deferred = CompletableDeferred<T>()
        // The block runs in GlobalScope, so it is not a child of runBlocking, and an interrupt
        // that ends one wait does not cancel it. UNDISPATCHED starts it at once on this thread.
        GlobalScope.launch(dispatcher, start = CoroutineStart.UNDISPATCHED) {
            try {
                deferred.complete(block())
            } catch (e: Throwable) {
                deferred.completeExceptionally(e)
            }
        }

        while (!deferred.isCompleted) {
            // An interrupt while waiting only restarts the wait.
            try {
                return@runBlocking runBlocking(dispatcher) { deferred.await() }
            } catch (e: InterruptedException) {
            }
        }
        // Reached when the block finished before the loop, for example one that never suspends.
        // getCompleted then returns its value or rethrows its exception.
        deferred.getCompleted()
    }
}
