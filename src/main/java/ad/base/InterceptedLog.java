/*
 * Produces deferred log text for two ad events picked by kind: a BaseAd whose show was
 * intercepted, read through its getters, or an ad type that failed to load under a tag.
 */
package ad.base;

import format.TextBuilders;
import functions.Supplier;

public final class InterceptedLog implements Supplier {
    // Selects the message that invoke() builds.
    public final int kind;
    public final Object value;
    public final String tag;

    public InterceptedLog(int kind, Object value, String tag) {
        this.kind = kind;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        Object obj = this.value;
        switch (this.kind) {
            case 0:
                BaseAd baseAd = (BaseAd) obj;
                StringBuilder sb = TextBuilders.of(baseAd.getAdType(), "(", baseAd.getUnitId(), ")(", this.tag);
                sb.append(") is intercepted, return show...");
                return sb.toString();
            default:
                // Every kind except 0 expects value to be an AdType; type X with tag "home" gives
                // "X(home) onAdFailedToLoad".
                return ((AdType) obj) + "(" + this.tag + ") onAdFailedToLoad";
        }
    }
}
