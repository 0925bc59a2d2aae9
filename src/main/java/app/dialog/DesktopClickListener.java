/*
 * Flips the popup's desktop checkbox, records a click_desktop analytics event and closes the
 * popup.
 */
package app.dialog;

import app.databinding.PopActionBinding;
import app.analytics.AnalyticsParams;

import android.view.View;

import java.util.LinkedHashMap;

public final class DesktopClickListener implements View.OnClickListener {
    public final ArchivePopup guide;

    public DesktopClickListener(ArchivePopup guide) {
        this.guide = guide;
    }

    @Override
    public final void onClick(View view) {
        ArchivePopup popup = this.guide;
        PopActionBinding binding = popup.binding;
        if (binding != null && binding.desktopCheck != null) {
            // The new state is the negation of the checkbox's checked field. A missing binding or
            // checkbox skips only the toggle; the event is still recorded and the popup still
            // dismissed.
            binding.desktopCheck.setChecked(!binding.desktopCheck.checked);
        }
        LinkedHashMap params = AnalyticsParams.params;
        AnalyticsParams.record(null, "click_desktop");
        popup.dismissPopup();
    }
}
