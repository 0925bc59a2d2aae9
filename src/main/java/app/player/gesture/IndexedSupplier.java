/*
 * Returns the constant onLongPress for kind 0; any other kind gets a new E_2 built around the
 * search engine that is selected at call time.
 */
package app.player.gesture;

import app.common.SearchEngines;

import androidx.lifecycle.E_2;

import functions.Supplier;

public final class IndexedSupplier implements Supplier {
    public final int kind;

    public IndexedSupplier(int kind) { this.kind = kind; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0:
            int classMarker = GestureOverlayListener.defaultMode;

            return "onLongPress";
        default:
            return new E_2<>(SearchEngines.getSelectedSearchEngine());
        }
    }
}
