/*
 * Builds the log line for the end of the ad SDK init wait for one banner helper, but only when
 * invoke runs. The line holds the Banner ad type's text, the helper's ad unit id and the reload
 * flag, and the ad unit id is read from the helper at that moment rather than at construction.
 */
package ad.banner;

import ad.base.AdType;

import functions.Supplier;

public final class BannerInitDoneMessage implements Supplier {
    public final BaseBannerAdHelper helper;
    public final boolean isReload;

    public BannerInitDoneMessage(BaseBannerAdHelper helper, boolean isReload) {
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
        stringBuilder.append(") Finish waiting ad sdk init success");
        return stringBuilder.toString();
    }
}
