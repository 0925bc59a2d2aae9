package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding

/**
 * Keeps the binding so onBindViewHolder can reach it; the binding's root becomes the item view.
 */
class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
