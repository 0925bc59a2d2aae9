/*
 * Returns a fixed gesture text for kind 0; any other kind returns the current result of
 * NewMp4StateManager.a().
 */
package app.player.gesture;

import com.arialyy.aria.core.loader.mp4.NewMp4StateManager;

import functions.Supplier;

public final class StateSupplier implements Supplier {
    public final int kind;

    public StateSupplier(int kind) { this.kind = kind; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0:
            int classMarker = GestureOverlayListener.defaultMode;

            return "单击";
        default:
            return NewMp4StateManager.a();
        }
    }
}
