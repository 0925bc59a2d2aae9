/*
 * Forwards pause and destroy events from the host lifecycle to whichever banner helper the
 * container holds at that moment, so a helper swapped in later still receives them. Anything the
 * helper throws is caught inside the observer and does not reach the code that dispatched the
 * lifecycle event.
 */
package ad.banner;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.ResultKt;
import kotlin.Unit;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;

/**
 * Only ON_PAUSE and ON_DESTROY are handled: ON_PAUSE calls onPause and ON_DESTROY calls onDestroy on the current helper.
 * Every other event is ignored.
 */
public final class BannerLifecycleObserver implements LifecycleEventObserver {
    public final BannerAdContainer container;

    public BannerLifecycleObserver(BannerAdContainer container) {
        this.container = container;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Object result;
        int log = BannerAdContainer.log;
        if (event != Lifecycle.Event.ON_PAUSE) {
            if (event != Lifecycle.Event.ON_DESTROY) {
                return;
            }
            // The helper is looked up on each event rather than stored, so when currentAd is null
            // the call is simply skipped.
            BaseBannerAdHelper helper = this.container.currentAd;
            if (helper != null) {
                try {
                    helper.onDestroy();
                    result = Unit.INSTANCE;
                }
                catch (Throwable throwable) {
                    // The failure wrapper is discarded, so the throwable is swallowed here and is
                    // neither logged nor rethrown.
                    ResultKt.createFailure(throwable);
                }
            }
        } else {
            BaseBannerAdHelper helper = this.container.currentAd;
            if (helper != null) {
                try {
                    helper.onPause();
                    result = Unit.INSTANCE;
                }
                catch (Throwable throwable) {
                    ResultKt.createFailure(throwable);
                }
            }
        }
    }
}
