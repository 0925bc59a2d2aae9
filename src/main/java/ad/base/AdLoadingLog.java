/*
 * Builds a log line on demand, only when invoke() runs, saying an ad provider is still loading so
 * getAd returned null.
 */
package ad.base;

import format.TextBuilders;
import functions.Supplier;

public final class AdLoadingLog implements Supplier {
    public final AdProvider adState;
    public final String tag;

    public AdLoadingLog(AdProvider adState, String tag) {
        this.adState = adState;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        AdProvider adProvider = this.adState;
        // The parentheses opened here are closed by the suffix, giving "adType(unitId)(tag) is
        // loading, getAd get return null".
        StringBuilder sb = TextBuilders.of(adProvider.adType, "(", adProvider.adUnitId, ")(", this.tag);
        sb.append(") is loading, getAd get return null");
        return sb.toString();
    }
}
