package app.callbacks;

import android.util.Pair;
import android.view.MotionEvent;

import com.applovin.impl.r1_2;
import com.applovin.impl.t2_2;
import com.applovin.sdk.AppLovinSdk;

import free.video.downloader.converter.music.player.PlayerController;
import free.video.downloader.converter.music.player.VideoPlayerView;

/**
 * Runs one of several deferred actions by kind; target and value must be the types cast for that
 * kind.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object value = this.value;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoPlayerView videoPlayerView = (VideoPlayerView) obj;
                PlayerController playerController = (PlayerController) value;
                int[] aspectRatioModes = VideoPlayerView.aspectRatioModes;
                // Kind 0 restarts playback in order: release, notify the info listener with the
                // controller, then reopen with the stored options.
                videoPlayerView.release(true);
                PlayerController.InfoListener infoListener = videoPlayerView.infoListener;
                // Without an info listener the restart still happens.
                if (infoListener != null) {
                    infoListener.onInfo(playerController);
                }
                videoPlayerView.openVideo(videoPlayerView.options);
                return;
            case 1:
                com.google.android.exoplayer2.r_2.a_2 eventForwarder = (com.google.android.exoplayer2.r_2.a_2) obj;
                Pair pair = (Pair) value;
                // The pair's first element must be an Integer and its second the expected type, or
                // the casts fail.
                eventForwarder.this$0.h.P((Integer) pair.first, (m7.p_2.b_2) pair.second);
                return;
            case 2:
                androidx.fragment.app.V_2 controller = (androidx.fragment.app.V_2) obj;
                androidx.fragment.app.V_2.b_2 operation = (androidx.fragment.app.V_2.b_2) value;
                // The operation is removed from both collections, so neither one keeps it.
                controller.b.remove(operation);
                controller.c.remove(operation);
                return;
            case 3:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) obj, (MotionEvent) value);
                return;
            case 4:
                com.applovin.impl.mediation.c_2.a((com.applovin.impl.mediation.c_2) obj, (t2_2) value);
                return;
            case 5:
                r1_2.k((r1_2) obj, (String) value);
                return;
            default:
                com.applovin.impl.sdk.k_2.m((com.applovin.impl.sdk.k_2) obj, (AppLovinSdk.SdkInitializationListener) value);
                return;
        }
    }
}
