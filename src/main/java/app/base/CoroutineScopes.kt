/*
 * One lazily created scope, handed out under three names.
 */
package app.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The process-wide scope for work that outlives a screen (database writes, list loads). */
object CoroutineScopes {

    /**
     * SupervisorJob keeps one failing job from cancelling the others; work runs on the IO
     * dispatcher.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    @JvmStatic
    fun appScope(): CoroutineScope = scope

    @JvmStatic
    fun applicationScope(): CoroutineScope = scope

    @JvmStatic
    fun get(): CoroutineScope = scope
}
