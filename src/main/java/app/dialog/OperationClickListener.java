/*
 * Refreshes the popup's web fragment and then dismisses the popup. webFragment is used without a
 * null check, so it must be set.
 */
package app.dialog;

import android.view.View;

public final class OperationClickListener implements View.OnClickListener {
    public final ArchivePopup guide;

    public OperationClickListener(ArchivePopup guide) {
        this.guide = guide;
    }

    @Override
    public final void onClick(View view) {
        ArchivePopup popup = this.guide;
        popup.webFragment.refresh();
        popup.dismissPopup();
    }
}
