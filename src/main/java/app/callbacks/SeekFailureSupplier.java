/*
 * Lazily formats a seek-failure line carrying the requested position; for example, 1500 gives
 * "findTsFileIndexForSeekTime failure, posMs=1500".
 */
package app.callbacks;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class SeekFailureSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int posMs;

    public SeekFailureSupplier(int i) {
        this.posMs = i;
    }

    @Override
    public final Object invoke() {
        int i = VidmaVideoActivity.NO_VALUE;
        return "findTsFileIndexForSeekTime failure, posMs=" + this.posMs;
    }
}
