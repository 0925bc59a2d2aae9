/*
 * Keeps a held flag that setHeld writes only when the value actually changes, so repeating the
 * same value does nothing.
 */
package app.bridge;

import android.content.Context;

public final class WakeLockState {

    public static final class ContextHolder {
        public final Context context;

        public ContextHolder(Context context) {
            this.context = context;
        }
    }

    public boolean held;

    public final void setHeld(boolean held) {
        if (this.held == held) {
            return;
        }
        this.held = held;
    }
}
