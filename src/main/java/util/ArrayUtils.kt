/*
 * Builds Lazy values from Supplier callbacks. The scope gets its context from the supplier on
 * first access. Its SupervisorJob keeps one failing child from cancelling the others.
 */
package util

import functions.Supplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

object ArrayUtils {
    /** A scope built on first use, on the context (such as the main dispatcher) the supplier gives. */
    @JvmStatic
    fun createLazy(context: Supplier): Lazy<CoroutineScope> =
        lazy { CoroutineScope(SupervisorJob() + context.invoke() as CoroutineContext) }

    /** A value the supplier builds on first use. */
    @JvmStatic
    fun lazy(initializer: Supplier): Lazy<Any?> = kotlin.lazy { initializer.invoke() }
}
