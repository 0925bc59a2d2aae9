/*
 * Runnable that dispatches on kind. Kind 0 runs the player view's layout adjustment; kind 1 and
 * any other kind hand the target to a static method of the target's own class. The target must
 * match the type its kind casts to.
 */
package app.callbacks;

import com.applovin.impl.w3_2;

import free.video.downloader.converter.music.player.VideoPlayerView;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                VideoPlayerView.postLayoutAdjust((VideoPlayerView) target);
                return;
            case 1:
                com.applovin.impl.sdk.d_2.c((com.applovin.impl.sdk.d_2) target);
                return;
            default:
                w3_2.a((w3_2) target);
                return;
        }
    }
}
