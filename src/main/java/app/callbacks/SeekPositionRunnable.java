/*
 * Restarts playback slightly ahead. It reads the current position, releases the view, writes the
 * position plus 500 into the view's own options as the start, and reopens with them; for example,
 * 12000 reopens at 12500.
 */
package app.callbacks;

import free.video.downloader.converter.music.player.VideoPlayerView;

public final class SeekPositionRunnable implements Runnable {
    public final VideoPlayerView player;

    public SeekPositionRunnable(VideoPlayerView videoPlayerView) {
        this.player = videoPlayerView;
    }

    @Override
    public final void run() {
        int[] aspectRatioModes = VideoPlayerView.aspectRatioModes;
        VideoPlayerView player = this.player;
        long position = player.getCurrentPosition() + 500L;
        player.release(true);
        PlaybackOptions options = player.options;
        options.startPosition = position;
        player.openVideo(options);
    }
}
