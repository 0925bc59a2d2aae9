/*
 * Lazily builds one of two log lines, chosen by the constructor that ran. The helper constructor
 * sets type 0 and stores the reload flag. The response constructor sets type 1 and stores the
 * success flag. Both flags go into the same shared field.
 */
package ad.banner;

import ad.base.AdType;

import app.download.flow.FlowResponse;
import functions.Supplier;

public final class BannerResponseMessage implements Supplier {
    public final int type;
    public final Object target;
    public final boolean flag;

    public BannerResponseMessage(BaseBannerAdHelper helper, boolean isReload) {
        this.type = 0;
        this.target = helper;
        this.flag = isReload;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                BaseBannerAdHelper helper = (BaseBannerAdHelper) this.target;
                AdType adType = AdType.Banner;
                String adUnitId = helper.adUnitId;
                return adType + "(" + adUnitId + ")(isReload=" + this.flag + ") adView is null, return helper loadAd...";
            }
            default: {
                // Only the response constructor sets a type other than 0, so this branch always
                // receives a FlowResponse. Both its type and its string form go into the text.
                FlowResponse response = (FlowResponse) this.target;
                String responseType = response.type;
                return "<= finish parsing isSuccess: " + this.flag + " type: " + responseType + ", it's response: " + response;
            }
        }
    }

    public BannerResponseMessage(boolean isSuccess, FlowResponse response) {
        this.type = 1;
        this.flag = isSuccess;
        this.target = response;
    }
}
