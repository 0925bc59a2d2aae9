/*
 * Runs a deferred player restart. For kind 0 it releases the view, tells the view's info listener
 * about the controller, and reopens the video with the view's stored options; any other kind does
 * nothing.
 */
package app.callbacks;

import free.video.downloader.converter.music.player.PlayerController;
import free.video.downloader.converter.music.player.VideoPlayerView;

/**
 * Runs a deferred action by kind (0: restart the player view target, value the controller).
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
                // The steps run as written: release, then notify, then reopen. The listener
                // therefore hears of the restart before the new open begins.
                videoPlayerView.release(true);
                PlayerController.InfoListener infoListener = videoPlayerView.infoListener;
                if (infoListener != null) {
                    infoListener.onInfo(playerController);
                }
                videoPlayerView.openVideo(videoPlayerView.options);
                return;
        }
    }
}
