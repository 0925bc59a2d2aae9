/*
 * Lazily builds a log line by pairing a fixed label, picked by kind, with the stored string
 * through ErrorHandler.withPrefix.
 */
package app.callbacks;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class PathLogSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final String value;

    public PathLogSupplier(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str = this.value;
        if (i == 0) {
            int i2 = VidmaVideoActivity.NO_VALUE;
            return network.perf.ErrorHandler.withPrefix("seekTo downloadingPath=", str);
        }
        if (i == 1) {
            return network.perf.ErrorHandler.withPrefix("lowLink: ", str);
        }
        if (i == 2) {
            return network.perf.ErrorHandler.withPrefix("WebParentTag:: adaptViaExtractors: ", str);
        }
        // Kinds 0, 1 and 2 have their own labels. Every other kind, negatives included, gets the
        // website-detection label, for example kind 3 or 9.
        return network.perf.ErrorHandler.withPrefix("WebParentTag:: startDetectWebsite: fromType: ", str);
    }
}
