/*
 * Shows the supported search engines as a single-choice list, keeping the choice in each bean's
 * isSelected flag rather than in the adapter. Binding picks the selected or plain background and
 * checkbox icon from that flag; a click marks its bean selected, clears the rest and rebinds every
 * row, and SearchEngineDialog reads the flags when Done is pressed.
 */
package app.searchengine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.setDebouncedClickListener
import free.video.downloader.converter.music.R

class SearchEngineAdapter : RecyclerView.Adapter<SearchEngineAdapter.ViewHolder>() {

    val engines by lazy { SupportSearchEngineBuilder().build() }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions fail at holder creation if the inflated layout lacks any of
         * these ids.
         */
        val icon = view.findViewById<AppCompatImageView>(R.id.img_icon)!!
        val label = view.findViewById<AppCompatTextView>(R.id.tv_label)!!
        val container = view.findViewById<ConstraintLayout>(R.id.clContainer)!!
    }

    override fun getItemCount(): Int {
        return engines.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val engineBean = engines[position]
        holder.container.setBackgroundResource(
            if (engineBean.isSelected) {
                R.drawable.bg_selected_search_engine_rounded
            } else {
                R.drawable.bg_search_engine_rounded
            }
        )
        holder.icon.setImageResource(
            if (engineBean.isSelected) {
                R.drawable.ic_selected_checkbox
            } else {
                R.drawable.ic_none_checkbox
            }
        )
        holder.label.text = engineBean.label
        holder.itemView.setDebouncedClickListener {
            engineBean.isSelected = true
            // The comparison uses data-class equality, so an already selected bean sharing engine
            // and label with the clicked one counts as equal and stays selected.
            for (engine in engines) {
                if (engine != engineBean) {
                    engine.isSelected = false
                }
            }
            // A full refresh is needed because the previously selected row, wherever it sits, must
            // redraw too.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_search_engine, parent, false)
        return ViewHolder(view)
    }
}
