/*
 * A contract with three flags and a refresh call, with no behaviour of its own.
 */
package app.billing2

/**
 * A list screen's load state as the purchase-list observers set it (ObserverDispatcher kind 0,
 * PurchaseListObserver): loaded or observed once a list arrives, pending until it is refreshed.
 * Nothing in the tree implements it yet.
 */
interface ListState {
    var loaded: Boolean
    var observed: Boolean
    var pending: Boolean

    fun refresh()
}
