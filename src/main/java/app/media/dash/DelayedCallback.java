/*
 * Runnable whose type picks the action. Type 0 calls y(false) on a DashMediaSource target, and any
 * other type hands the target as a Supplier to s_2.b. A target of the wrong class throws
 * ClassCastException.
 */
package app.media.dash;

import androidx.media3.exoplayer.dash.DashMediaSource;

import functions.Supplier;

import com.vungle.ads.internal.util.s_2;

public final class DelayedCallback implements Runnable {
    public final Object target;
    public final int type;

    public DelayedCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final void run() {
        if (this.type == 0) {
            ((DashMediaSource) this.target).y(false);
            return;
        }
        s_2.b((Supplier) this.target);
    }
}
