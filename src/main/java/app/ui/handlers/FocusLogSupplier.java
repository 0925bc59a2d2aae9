/*
 * Defers building an onWindowFocusChanged log line: the focus flag is captured at construction and
 * only turned into text when invoke runs.
 */
package app.ui.handlers;

import app.logging.BooleanLogUtils;

public final class FocusLogSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final boolean hasFocus;
    public FocusLogSupplier(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
    public final Object invoke() {
        return BooleanLogUtils.format("onWindowFocusChanged: hasFocus: ", this.hasFocus);
    }
}
