/*
 * Stateless supplier that always returns the same fixed gesture text.
 */
package app.player.gesture;

import functions.Supplier;

public final class TextSupplier implements Supplier {

    @Override
    public final Object invoke() {
        int classMarker = GestureOverlayListener.defaultMode;

        return "左屏幕向上下滑...";
    }
}
