/*
 * On each click, passes a message to ToastUtils.e, then opens the search input's dropdown. It only
 * opens it when the popup is not already showing and the activity's historyShown flag is true.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AutoCompleteTextView;

import app.databinding.ActivitySearchBinding;
import app.base.ToastUtils;

public final class SearchDropdownClickListener implements View.OnClickListener {
    public final ActivitySearchBinding binding;
    public final free.video.downloader.converter.music.view.activity.SearchActivity activity;
    public SearchDropdownClickListener(ActivitySearchBinding searchBinding, free.video.downloader.converter.music.view.activity.SearchActivity searchActivity) {
        this.binding = searchBinding;
        this.activity = searchActivity;
    }
    public final void onClick(View view) {
        ToastUtils.e("SearchActivity", "onClick");
        AutoCompleteTextView autoCompleteTextView = this.binding.searchInput;
        // Checking isPopupShowing first means showDropDown is never called on a popup that is
        // already open.
        if (!autoCompleteTextView.isPopupShowing()) {
            if (this.activity.historyShown) {
                autoCompleteTextView.showDropDown();
            }
        }
    }
}
