/*
 * Supplies a log line only when invoke is called, so no text is built if nothing asks for it. The
 * type given at construction fixes the class the target must have: type 0 expects a
 * BaseBannerAdHelper, and any other value expects a DownloadItem. A target of the wrong class
 * throws ClassCastException.
 */
package ad.banner;

import ad.base.AdType;

import format.TextBuilders;

import download.DownloadItem;
import functions.Supplier;

public final class BannerDeferredMessage implements Supplier {
    public final Object target;
    public final int type;

    public BannerDeferredMessage(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        return switch (type) {
            case 0 -> {
                BaseBannerAdHelper helper = (BaseBannerAdHelper) target;
                yield TextBuilders.of(AdType.Banner, "(", helper.adUnitId, ")(", helper.keyword)
                        .append(") is intercepted, return helper setupAd...").toString();
            }
            default -> {
                DownloadItem item = (DownloadItem) target;
                yield "WebParentTag:: downloadVideo: info: " + item;
            }
        };
    }
}
