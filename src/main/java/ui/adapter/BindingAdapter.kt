package ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding

/**
 * Base adapter where each row is bound through a ViewBinding created by the subclass.
 */
abstract class BindingAdapter<V : ViewDataBinding, T>(
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replace this through submitList; changing it directly needs a notify call from the caller.
     */
    var items: ArrayList<T> = ArrayList()

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A custom holder is used only for viewType 1 and must then be non-null, or this throws.
        if (viewType == 1) {
            return createCustomViewHolder(parent)!!
        }
        return BindingViewHolder(createBinding(parent))
    }

    abstract fun createBinding(parent: ViewGroup): V

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BindingViewHolder<*>) {
            // The cast holds because plain holders are built from createBinding, which returns V.
            val itemBinding = (holder as BindingViewHolder<V>).binding
            bindItem(itemBinding, items[position], position)
            (itemBinding as ViewDataBinding).executePendingBindings()
        }
    }

    final override fun getItemCount(): Int = items.size

    final override fun getItemViewType(position: Int): Int = 2

    fun submitList(list: List<T>) {
        val oldSize = items.size
        val newSize = list.size
        items.clear()
        items.addAll(list)
        // Every row is redrawn, since the whole list is replaced at once.
        notifyDataSetChanged()
    }

    abstract fun bindItem(itemBinding: V, item: T, position: Int)

    open fun createCustomViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null
}
