/*
 * Marks the owning ListState observed, then refreshes it for a non-empty list or sets pending for
 * a null or empty one.
 */
package app.billing2

import androidx.lifecycle.Observer

class PurchaseListObserver(val owner: ListState) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        owner.observed = true
        if (!(value as ArrayList<*>?).isNullOrEmpty()) {
            owner.refresh()
        } else {
            owner.pending = true
        }
    }
}
