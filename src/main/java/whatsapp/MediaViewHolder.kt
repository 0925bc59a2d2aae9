package whatsapp

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the binding so onBindViewHolder can dispatch on its concrete class.
 */
class MediaViewHolder(binding: d0.m_2) : RecyclerView.ViewHolder(binding.e) {
    val binding: d0.m_2 = binding
}
