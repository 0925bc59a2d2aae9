/*
 * Opens the settings screen from the popup menu. It sends two analytics events, starts
 * SettingsActivity from the popup's activity and then dismisses the popup.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsParams;
import app.base.EventAgent;
import androidx.core.content.ContextCompat;

import free.video.downloader.converter.music.ui.settings.SettingsActivity;

import java.util.LinkedHashMap;

public final class SettingsClickListener implements View.OnClickListener {
    public final ArchivePopup guide;

    public SettingsClickListener(ArchivePopup guide) {
        this.guide = guide;
    }

    @Override
    public final void onClick(View view) {
        ArchivePopup popup = this.guide;
        EventAgent.sendPrefixedName("a1_7_more_setting");
        LinkedHashMap params = AnalyticsParams.params;
        AnalyticsParams.record(null, "click_dialog_setting");

        androidx.fragment.app.FragmentActivity activity = popup.activity;
        // The intent is built from the popup's activity, so no new-task flag is needed. The
        // activity must be non-null when the click arrives.
        Intent intent = new Intent(activity, SettingsActivity.class);

        ContextCompat.startActivity(activity, intent, null);

        popup.dismissPopup();
    }
}
