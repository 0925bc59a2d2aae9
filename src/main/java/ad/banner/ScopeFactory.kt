/*
 * Each call builds a fresh scope with its own SupervisorJob, so cancelling one helper's scope
 * leaves the scopes of other helpers running.
 */
package ad.banner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A banner helper's coroutine scope (its lazy initializer): main thread, one failing load doesn't end the others. */
class ScopeFactory(private val kind: Int) : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
