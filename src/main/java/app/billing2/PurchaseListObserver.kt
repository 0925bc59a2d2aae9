package app.billing2

import androidx.lifecycle.F_2

class PurchaseListObserver(val owner: ListState) : F_2 {
    /**
     * A non-empty list refreshes now, while a null or empty one only marks pending.
     */
    override fun d(value: Any?) {
        owner.observed = true
        if (!(value as ArrayList<*>?).isNullOrEmpty()) {
            owner.refresh()
        } else {
            owner.pending = true
        }
    }
}
