/*
 * Runnable whose type picks the action. Type 0 calls A on a DashMediaSource target, and any other
 * type passes the target to a_2.k. The target must have the class its type expects, or the cast
 * throws.
 */
package app.media.dash;

import androidx.media3.exoplayer.dash.DashMediaSource;

public final class DelayedTask implements Runnable {
    public final Object target;
    public final int type;

    public DelayedTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final void run() {
        if (this.type == 0) {
            ((DashMediaSource) this.target).A();
            return;
        }
        com.applovin.impl.adview.a_2.k((com.applovin.impl.adview.a_2) this.target);
    }
}
