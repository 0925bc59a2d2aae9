/*
 * Switches the download history list to the tapped tab's filter and sends that tab's analytics
 * event.
 */
package app.download.ui;

import android.view.View;

import app.base.EventAgent;

import kotlin.NoWhenBranchMatchedException;

public final class HistoryTabClickListener implements View.OnClickListener {
    public final DownloadFilter tab;
    public final DownloadTabs viewModel;

    public HistoryTabClickListener(DownloadTabs viewModel, DownloadFilter tab) {
        this.viewModel = viewModel;
        this.tab = tab;
    }


    @Override
    public final void onClick(View view) {
        // The filter is stored first, then the indicator and the list are updated, and only after
        // that is the event sent.
        viewModel.currentFilter = tab;
        viewModel.moveIndicator(true);
        viewModel.applyFilter();

        // Events are chosen by ordinal: 0 to 4 stand for all, video, image, music and file. Any
        // further enum constant would throw NoWhenBranchMatchedException after the filter had
        // already been applied.
        switch (tab.ordinal()) {
            case 0:
                EventAgent.sendPrefixedName("a1_9_downhistory_tab_all_show");
                break;
            case 1:
                EventAgent.sendPrefixedName("a1_9_downhistory_tab_video_show");
                break;
            case 2:
                EventAgent.sendPrefixedName("a1_9_downhistory_tab_image_show");
                break;
            case 3:
                EventAgent.sendPrefixedName("a1_9_downhistory_tab_music_show");
                break;
            case 4:
                EventAgent.sendPrefixedName("a1_9_downhistory_tab_file_show");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
