/*
 * Keeps the page binding so SectionAdapter can reach each page's inner RecyclerView when binding.
 */
package whatsapp

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemWaPagerBinding as SectionBinding

class SectionViewHolder(binding: SectionBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding: SectionBinding = binding
}
