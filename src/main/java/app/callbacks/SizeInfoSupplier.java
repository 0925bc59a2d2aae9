/*
 * Lazily builds log text by kind: 0 gives the player view's surface width and height, 1 gives a
 * cache entry's tag with a reset label, and any other kind gives the given list's contents.
 */
package app.callbacks;

import java.util.List;

import free.video.downloader.converter.music.player.VideoPlayerView;

public final class SizeInfoSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final Object value;

    public SizeInfoSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.value;
        if (i == 0) {
            VideoPlayerView videoPlayerView = (VideoPlayerView) obj;
            return B0.h_2.c(videoPlayerView.surfaceWidth, videoPlayerView.surfaceHeight, "video size: ", "/");
        }
        if (i == 1) {
            return F6.o_2.b(((parse.load.UrlDataCache) obj).cacheTag, ":: resetStatus: ");
        }
        // Any kind other than 0 and 1 lands here, so value must then be a List.
        return "WebParentTag:: initLabelView: dataList: " + ((List) obj);
    }
}
