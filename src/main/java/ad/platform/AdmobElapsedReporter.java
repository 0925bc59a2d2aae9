/*
 * Runs as a no-argument callback that carries a start timestamp, the owning AdPlatform and an
 * ad-type filter. It reads and changes only the platform's loader, initialized live data and
 * loaded-ads map.
 */
package ad.platform;

import ad.base.AdProvider;

import app.ads.listener.AdListener2;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.Map;

import kotlin.Unit;

import ad.network.AdNetwork;

/**
 * Reports load start to the AdLoader with the time elapsed since startTimeMillis. Then marks the
 * platform initialized and preloads each provider whose ad type predicate accepts.
 */
public final class AdmobElapsedReporter implements Function0 {
    /**
     * Must come from SystemClock.elapsedRealtime() so the subtraction in invoke uses the same
     * monotonic clock; for example, a start of 1000 and a current value of 3500 report 2500 ms.
     */
    public final long startTimeMillis;
    public final AdPlatform owner;
    public final Function1 predicate;

    public AdmobElapsedReporter(long startTime, AdPlatform adPlatform, Function1 predicate) {
        this.startTimeMillis = startTime;
        this.owner = adPlatform;
        this.predicate = predicate;
    }

    @Override
    public Object invoke() {
        long elapsedTime = SystemClock.elapsedRealtime() - this.startTimeMillis;
        AdPlatform adPlatform = this.owner;
        AdListener2 adLoader = adPlatform.getAdLoader();
        // prepareInitialization runs before the load start is reported and before initialized
        // becomes true.
        adPlatform.prepareInitialization();
        adLoader.onLoadStart(elapsedTime, AdNetwork.Admob.name());
        adPlatform.getInitialized().setValue(Boolean.TRUE);
        Map loadedAds = adPlatform.loadedAds();
        // A null map or a null values collection skips preloading, but the platform is still
        // marked initialized and Unit is returned.
        if (loadedAds != null) {
            Collection values = loadedAds.values();
            if (values != null) {
                for (AdProvider adProvider : (Collection<AdProvider>) values) {
                    // The predicate result is unboxed, so it must return a non-null Boolean; every
                    // accepted provider is asked for an ad with an empty string and true.
                    if ((Boolean) this.predicate.invoke(adProvider.adType)) adProvider.getAd("", true);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
