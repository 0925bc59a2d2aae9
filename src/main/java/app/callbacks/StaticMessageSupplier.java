/*
 * Returns one of three fixed log messages picked by kind: 0 for a video pause, 1 for a missing
 * shared app, and any other kind, negatives included, for a cancelled guide animation.
 */
package app.callbacks;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class StaticMessageSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public StaticMessageSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            int i2 = VidmaVideoActivity.NO_VALUE;
            return "video pause";
        }
        if (i == 1) {
            return "launchSharedApp appName not found";
        }
        return "OperationGuideB:: onAnimationCancel: ";
    }
}
