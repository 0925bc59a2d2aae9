/*
 * Returns a value chosen by kind: a fixed gesture text for 0, the result of NewMp4Loader.c() for
 * 1, and a new MediaTypeResolver on every call for any other kind.
 */
package app.player.gesture;

import com.arialyy.aria.core.loader.mp4.NewMp4Loader;

import app.brasatro.MediaTypeResolver;

import functions.Supplier;

public final class MixedSupplier implements Supplier {
    public final int kind;

    public MixedSupplier(int kind) { this.kind = kind; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0:
            int classMarker = GestureOverlayListener.defaultMode;

            return "右屏幕向上下滑...";
        case 1:
            return NewMp4Loader.c();
        default:
            return new MediaTypeResolver();
        }
    }
}
