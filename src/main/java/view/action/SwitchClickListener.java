/*
 * Handles clicks for two kinds of target, chosen by type. Type 0 forwards to a HomepageView's
 * current home listener. Any other type starts a DownloadInfoView's pending download, logs an
 * analytics event and closes the view.
 */
package view.action;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.base.EventAgent;
import app.download.ui2.DownloadInfoView;
import app.webdownload.DownloadStarter;

import free.video.downloader.converter.music.view.view.HomepageView;

/**
 * type 0 expects target to be a HomepageView. Any other type expects a DownloadInfoView, or the
 * cast throws.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as KeyEvent.Callback so one field holds either target, and onClick recovers the real
     * type by cast.
     */
    public final KeyEvent.Callback target;

    public SwitchClickListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                View.OnClickListener onClickListener = ((HomepageView) this.target).homeClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            default:
                // The event is logged and the view closed even when no download is set, and site
                // and context are read before close.
                DownloadInfoView downloadInfoView = (DownloadInfoView) this.target;
                DownloadStarter downloadStarter = downloadInfoView.data;
                if (downloadStarter != null) {
                    downloadStarter.invoke();
                }
                Bundle bundle = new Bundle();
                bundle.putString("site", downloadInfoView.site);
                EventAgent.logEventToAnalytics(downloadInfoView.context, "normal_download_click_ok", bundle);
                downloadInfoView.close();
                return;
        }
    }
}
