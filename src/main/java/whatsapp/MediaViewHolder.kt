/*
 * Holds any data-binding row for MediaAdapter, so onBindViewHolder can branch on the binding's
 * layout type.
 */
package whatsapp

import androidx.recyclerview.widget.RecyclerView

class MediaViewHolder(binding: androidx.databinding.ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding: androidx.databinding.ViewDataBinding = binding
}
