package ad.banner;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.ResultKt;
import kotlin.Unit;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;

/**
 * Only ordinals 2 and 3 are handled: 2 calls onPause and 3 calls onDestroy on the current helper.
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
        int ordinal = event.ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                return;
            }
            // currentAd is read again on every event. When it is null, nothing happens.
            BaseBannerAdHelper helper = this.container.currentAd;
            if (helper != null) {
                // Exceptions from the helper are caught here, so they never propagate out of the
                // lifecycle callback.
                try {
                    helper.onDestroy();
                    result = Unit.INSTANCE;
                }
                catch (Throwable throwable) {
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
