/*
 * Two-page adapter. Page 0 shows viewModel.statusSource and page 1 shows viewModel.historySource.
 * On every bind, each page's inner RecyclerView gets a fresh MediaAdapter, with the page index
 * passed as its type. As a result, page 0 uses the download cell and page 1 uses the saved-item
 * cell.
 */
package whatsapp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemWaPagerBinding as SectionBinding
import app.common.ScreenUtils
import app.ui.util.GridSpacingDecoration

class SectionAdapter(
    val viewModel: WaViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val b = (holder as SectionViewHolder).binding

        val type = if (position == 0) 0 else 1

        // sub list
        with(b.recyclerView) {
            val data =
                if (type == 0) viewModel.statusSource else viewModel.historySource
            // The old adapter is replaced on each bind, which picks up the source's latest value
            // because MediaAdapter reads it only when built.
            adapter = MediaAdapter(type, data, viewModel)
            // Holders are recycled, so without this check every rebind would add another 4dp
            // spacing decoration and the gaps would keep growing.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpacingDecoration(
                        ScreenUtils.dpToPx(4f),
                        ScreenUtils.dpToPx(4f)
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SectionViewHolder(
            SectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
