package ui.loading

import androidx.lifecycle.E_2

class LoadingFlag {
    var pending = false
    val loading = E_2(false)

    /**
     * Check-and-clear is synchronized so two callers cannot both consume pending.
     */
    @Synchronized
    fun consumePending() {
        val hasPending = this.pending
        if (hasPending) {
            pending = false
            loading.k(true)
        }
    }
}
