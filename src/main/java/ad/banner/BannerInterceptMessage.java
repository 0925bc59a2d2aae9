/*
 * Builds the log line for an intercepted banner show only when invoke runs. TextBuilders joins the
 * Banner ad type, the helper's ad unit id and the caller's tag, and the fixed suffix is appended
 * after them.
 */
package ad.banner;

import ad.base.AdType;

import format.TextBuilders;

import functions.Supplier;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;

public final class BannerInterceptMessage implements Supplier {
    public final BaseBannerAdHelper helper;
    public final String tag;

    public BannerInterceptMessage(BaseBannerAdHelper helper, String tag) {
        this.helper = helper;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        int log = BannerAdContainer.log;
        AdType adType = AdType.Banner;
        String adUnitId = this.helper.adUnitId;
        String tag = this.tag;
        return TextBuilders.of(adType, "(", adUnitId, ")(", tag).append(") is intercepted, return container show...").toString();
    }
}
