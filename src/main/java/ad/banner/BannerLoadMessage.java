/*
 * Builds the log line for an intercepted banner load only when invoke runs. The load is handed
 * back to the helper's loadAd, and the line names the Banner ad type, the helper's ad unit id and
 * whether the load is a reload.
 */
package ad.banner;

import ad.base.AdType;

import functions.Supplier;

public final class BannerLoadMessage implements Supplier {
    public final BaseBannerAdHelper helper;
    public final boolean isReload;

    public BannerLoadMessage(BaseBannerAdHelper helper, boolean isReload) {
        this.helper = helper;
        this.isReload = isReload;
    }

    @Override
    public final Object invoke() {
        StringBuilder stringBuilder = new StringBuilder();
        AdType adType = AdType.Banner;
        stringBuilder.append(adType);
        stringBuilder.append("(");
        String adUnitId = this.helper.adUnitId;
        stringBuilder.append(adUnitId);
        stringBuilder.append(")(isReload=");
        boolean isReload = this.isReload;
        stringBuilder.append(isReload);
        stringBuilder.append(") is intercepted, return helper loadAd...");
        return stringBuilder.toString();
    }
}
