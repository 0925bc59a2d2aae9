/*
 * Lazily formats an invalid-render message from the stored kind number; for example, kind 3 gives
 * "invalid render 3".
 */
package app.callbacks;

import free.video.downloader.converter.music.player.VideoPlayerView;

public final class RenderErrorSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public RenderErrorSupplier(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        int[] aspectRatioModes = VideoPlayerView.aspectRatioModes;
        return "invalid render " + kind;
    }
}
