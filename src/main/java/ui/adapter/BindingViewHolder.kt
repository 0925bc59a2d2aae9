package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding as ViewBinding

/**
 * Holds a data binding and uses its root view as the row's item view.
 */
class BindingViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
