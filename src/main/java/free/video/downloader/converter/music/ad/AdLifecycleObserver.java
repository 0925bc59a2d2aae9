/*
 * Sets the shared AdState.observerTriggered flag on the first call to i; later calls find it set
 * and return. b, d and f do nothing, while c and g end with throw null.
 */
package free.video.downloader.converter.music.ad;

import ads.AdState;

import androidx.lifecycle.g_2;
import androidx.lifecycle.q_2;

public final class AdLifecycleObserver implements g_2 {
    @Override
    public final void i(q_2 owner) {
        if (AdState.observerTriggered) {
            return;
        }
        AdState.observerTriggered = true;
    }

    @Override
    public final void c(q_2 owner) {
        throw null;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void d() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void g(q_2 owner) {
        throw null;
    }
}
