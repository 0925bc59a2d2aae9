/*
 * Shows each item's title while a pick puts its url in the input; filtering only re-reports the
 * current items.
 */
package app.sites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import free.video.downloader.converter.music.data.AutoCompleteItem
import viewmodel.SearchViewModel

/**
 * The search input's dropdown. SearchSuggestionCoroutine fills [items] from the view model's
 * words; the filter keeps them as they are (the view model has matched them to the keyword).
 */
class AutoCompleteAdapter(val viewModel: SearchViewModel) : BaseAdapter(), Filterable {
    /**
     * Filled and cleared from outside; the adapter itself never changes it.
     */
    val items = ArrayList<AutoCompleteItem>()

    /** Each emission replaces the items. */
    var clearOnUpdate = true

    override fun getCount(): Int = items.size

    /** The row's url, what a tapped suggestion searches or opens (SearchItemClickListener). */
    override fun getItem(position: Int): String = items[position].url

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when given; the platform's one-line dropdown layout is a bare
        // TextView, which the cast below relies on.
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_dropdown_item_1line, parent, false)
        (view as TextView).text = items[position].title
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        // Runs off the main thread and leaves items untouched, reporting only their count.
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply { count = items.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }

        // The dropdown turns a picked row's getItem, its url, into input text here; null gives an
        // empty string.
        override fun convertResultToString(resultValue: Any?): CharSequence = resultValue?.toString() ?: ""
    }
}
