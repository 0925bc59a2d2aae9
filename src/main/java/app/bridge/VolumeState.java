/*
 * Keeps a muted flag that setMuted writes only when the value actually changes, so repeating the
 * same value does nothing.
 */
package app.bridge;

import android.content.Context;

public final class VolumeState {

    public static final class ContextHolder {
        public final Context context;

        public ContextHolder(Context context) {
            this.context = context;
        }
    }

    public boolean muted;

    public final void setMuted(boolean muted) {
        if (this.muted == muted) {
            return;
        }
        this.muted = muted;
    }
}
