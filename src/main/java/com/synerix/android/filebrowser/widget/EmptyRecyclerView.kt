/*
 * A RecyclerView that shows or hides a separate empty view. It registers an observer on whatever
 * adapter is set. After full changes, insertions and removals, it shows emptyView when the adapter
 * has no items and hides it otherwise. setAdapter moves the observer from the old adapter to the
 * new one.
 */
package com.synerix.android.filebrowser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyRecyclerView : RecyclerView {

    /**
     * One observer instance serves every adapter, which is why setAdapter must unregister it from
     * the old adapter before registering it with the new one.
     */
    private val observer: AdapterObserver = AdapterObserver()

    @JvmField
    var emptyView: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * The empty view is not updated here; it changes only on the new adapter's next notification
     * or on a call to setEmptyView.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        getAdapter()?.apply {
            unregisterAdapterDataObserver(observer)
        }
        super.setAdapter(adapter)
        adapter?.apply {
            registerAdapterDataObserver(observer)
        }
    }

    public fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
        updateEmptyView()
    }

    /**
     * Only calls that can change the item count are handled; range changes and moves leave the
     * count as it was.
     */
    private inner class AdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            updateEmptyView()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateEmptyView()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateEmptyView()
        }
    }

    /**
     * With no adapter set, the list counts as empty.
     */
    private fun updateEmptyView() {
        emptyView?.apply {
            // Three items give GONE; an empty adapter or no adapter gives 0 and so VISIBLE.
            val count = adapter?.itemCount ?: 0
            visibility = if (count > 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
