/*
 * Returns one of three fixed strings chosen by kind: a gesture label for 0, an ad-display failure
 * message for 1, and an empty-script parse message for any other kind. Nothing is cached or
 * computed.
 */
package app.player.gesture;

import com.synerix.android.basead3.ui.CustomNativeIntAdActivity;

import functions.Supplier;

public final class LabelSupplier implements Supplier {
    public final int kind;

    public LabelSupplier(int kind) { this.kind = kind; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0:
            int classMarker = GestureOverlayListener.defaultMode;

            return "双击";
        case 1:
            int activityMarker = CustomNativeIntAdActivity.DEFAULT_VALUE;

            return "CustomNativeIntAdActivity: nativeAd show fail, finish...";
        default:
            return "WebParentTag:: parseJsonJsContent: jsString.isEmpty()";
        }
    }
}
