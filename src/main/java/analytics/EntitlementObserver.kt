/*
 * A LiveData Observer adapter: each change, null included when T allows it, goes straight to the
 * callback.
 */
package analytics

import androidx.lifecycle.Observer

/** Hands each entitlement list to its callback. */
class EntitlementObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
