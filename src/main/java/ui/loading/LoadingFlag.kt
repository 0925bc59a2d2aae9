/*
 * Turns a pending request into loading=true at most once per set, because consumePending clears
 * pending under the object's lock.
 */
package ui.loading

import androidx.lifecycle.MutableLiveData

class LoadingFlag {
    var pending = false
    val loading = MutableLiveData(false)

    @Synchronized
    fun consumePending() {
        val hasPending = this.pending
        if (hasPending) {
            pending = false
            loading.value = true
        }
    }
}
