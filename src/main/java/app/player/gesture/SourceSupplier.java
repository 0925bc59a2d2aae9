/*
 * Builds a log line from source and kind. Kind 0 reads a GestureOverlayListener's brightness and
 * any other kind reads an ArrayList's size; both pass the number and its label to LogUtils.concat.
 * A source of the wrong type throws ClassCastException.
 */
package app.player.gesture;

import logging.LogUtils;

import java.util.ArrayList;

import functions.Supplier;

public final class SourceSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public SourceSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i;
        String label;
        switch (this.kind) {
        case 0:
            i = ((GestureOverlayListener) this.source).brightness;
            label = "屏幕亮度: ";
            break;
        default:
            i = ((ArrayList) this.source).size();
            label = "parse m3u8 format, size: ";
            break;
        }
        return LogUtils.concat(i, label);
    }
}
