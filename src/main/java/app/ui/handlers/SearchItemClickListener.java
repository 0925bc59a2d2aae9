/*
 * When a suggestion is tapped, reads that item's text from the search input's adapter and sends an
 * a1_4_searchbar_think_tap event with the text under the "site" key. It then submits the text as a
 * search on the SearchActivity.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.base.EventAgent;
import app.util.BundleUtils;
import app.databinding.ActivitySearchBinding;

public final class SearchItemClickListener
        implements AdapterView.OnItemClickListener {
    public SearchItemClickListener(ActivitySearchBinding searchBinding, free.video.downloader.converter.music.view.activity.SearchActivity searchActivity) {
        this.binding = searchBinding;
        this.activity = searchActivity;
    }
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ActivitySearchBinding searchBinding = this.binding;
        free.video.downloader.converter.music.view.activity.SearchActivity searchActivity = this.activity;
        int lastIndex = searchBinding.searchInput.getAdapter().getCount() - 1;
        // A position past the end is clamped to the last index. For example, with 3 items and
        // position 5, lastIndex is 2, so item 2 is used.
        int itemPosition = position > lastIndex ? lastIndex : position;
        Object item = searchBinding.searchInput.getAdapter().getItem(itemPosition);
        String obj = item != null ? item.toString() : null;
        // A null item becomes an empty string, so the event bundle and submitSearch always receive
        // non-null text.
        if (obj == null) {
            obj = "";
        }
        Bundle bundle = BundleUtils.bundleOf("site", obj);
        EventAgent.sendEvent(bundle, "a1_4_searchbar_think_tap");
        searchActivity.submitSearch(obj);
    }
    public final free.video.downloader.converter.music.view.activity.SearchActivity activity;
    public final ActivitySearchBinding binding;
}
