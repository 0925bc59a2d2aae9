/*
 * Dialog button handler that reports playback as finished. On any button it passes the view's
 * underlying player to the view's completion listener, and it does nothing when no listener is
 * set.
 */
package app.callbacks;

import android.content.DialogInterface;

import free.video.downloader.converter.music.player.PlayerController;
import free.video.downloader.converter.music.player.VideoPlayerView;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final VideoPlayerView player;

    public DialogCancelListener(VideoPlayerView videoPlayerView) {
        this.player = videoPlayerView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VideoPlayerView videoPlayerView = this.player;
        PlayerController.CompletionListener completionListener = videoPlayerView.completionListener;
        if (completionListener != null) {
            completionListener.onCompletion(videoPlayerView.player);
        }
    }
}
