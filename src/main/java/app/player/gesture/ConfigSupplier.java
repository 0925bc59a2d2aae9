/*
 * Returns a value chosen by kind on each invoke: the constant onContextClick for 0, the result of
 * GlobalConfig.createConfigValue() for 1, and the constant initAppUpdate for any other kind,
 * negatives included.
 */
package app.player.gesture;

import free.video.downloader.converter.music.data.GlobalConfig;

import app.lifecycle.UpdateState;
import app.update.UpdateLauncher;

import functions.Supplier;

public final class ConfigSupplier implements Supplier {
    public final int kind;

    public ConfigSupplier(final int kind) { this.kind = kind; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0:
            int classMarker = GestureOverlayListener.defaultMode;

            return "onContextClick";
        case 1:
            return GlobalConfig.createConfigValue();
        default:
            UpdateLauncher updateLauncher = UpdateState.updateLauncher;

            return "initAppUpdate";
        }
    }
}
