package app.ui.handlers;

import android.view.View;

import app.sites.SiteHandler;

/**
 * Kind 0 closes the feedback screen and kind 1 delegates to the site handler. The target must
 * match the kind's cast.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public FeedbackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ((free.video.downloader.converter.music.view.activity.FeedbackActivity) target).finish();
                return;
            }
            case 1: {
                ((SiteHandler) target).handleClick();
                return;
            }
        }
    }
}
