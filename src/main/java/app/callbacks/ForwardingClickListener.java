package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.view.view.HomepageView;

/**
 * Kind 0 toggles the player lock; any other kind forwards the click to the homepage view's
 * listener.
 */
public final class ForwardingClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ForwardingClickListener(KeyEvent.Callback callback, int i) {
        kind = i;
        target = callback;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0: {
                VidmaVideoActivity activity = (VidmaVideoActivity) target;
                int i = VidmaVideoActivity.NO_VALUE;
                activity.toggleLock();
                return;
            }
            default: {
                HomepageView view2 = (HomepageView) target;
                View.OnClickListener listener = view2.getHomeClickListener();
                // With no homeClickListener set, the click is dropped.
                if (listener != null) {
                    // The clicked view is passed on, not the homepage view.
                    listener.onClick(view);
                }
                return;
            }
        }
    }
}
