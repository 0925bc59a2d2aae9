/*
 * Passes the SearchActivity tag and a "dismiss" message to ToastUtils.e when the dropdown closes.
 */
package app.ui.handlers;

import android.widget.AutoCompleteTextView;

import app.base.ToastUtils;

public final class SearchDismissListener implements AutoCompleteTextView.OnDismissListener {
    @Override
    public final void onDismiss() {
        ToastUtils.e("SearchActivity", "dismiss");
    }
}
