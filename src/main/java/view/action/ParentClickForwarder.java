/*
 * Forwards clicks to the HomepageView's homeClickListener, read at click time rather than at
 * construction, so a listener set or replaced later is used; while it is null, clicks are ignored.
 */
package view.action;

import android.view.View;

import free.video.downloader.converter.music.view.view.HomepageView;

public final class ParentClickForwarder implements View.OnClickListener {
    public final HomepageView homepageView;

    public ParentClickForwarder(HomepageView homepageView2) {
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
