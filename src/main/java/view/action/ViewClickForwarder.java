/*
 * Passes each click on to the current homeClickListener of the HomepageView given at construction;
 * the listener is looked up per click, and a null listener makes the click a no-op.
 */
package view.action;

import android.view.View;

import free.video.downloader.converter.music.view.view.HomepageView;

public final class ViewClickForwarder implements View.OnClickListener{
    public final HomepageView homepageView;

    public ViewClickForwarder(HomepageView homepageView2) {
        this.homepageView = homepageView2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View.OnClickListener onClickListener = this.homepageView.homeClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
