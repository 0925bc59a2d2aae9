/*
 * Supplies one of several fixed values through invoke(), chosen by the kind given at construction:
 * null, an ad unit id that depends on the current ad network, a log message prefix, or a URL
 * pattern string.
 */
package ad.platform;

import app.ad.AdHelper;
import app.media2.MediaParser;
import app.webdownload.BaseWebView;

import kotlin.jvm.functions.Function0;


import ad.network.AdNetwork;

public final class AdUnitIdProvider implements Function0 {
    // Selects which constant value invoke() returns.
    public final int kind;

    public AdUnitIdProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return null;
            case 1:
                {
                    AdHelper adHelper = AdHelper.INSTANCE;
                    // The Admob-specific id is returned only when AdHelper's manager is exactly
                    // AdNetwork.Admob; any other network gets the generic id.
                    return adHelper.getAdManager() == AdNetwork.Admob ? "YOUR_ADMOB_AD_UNIT_ID_1" : "YOUR_AD_UNIT_ID_1";
                }
            case 2:
                {
                    return "WebParentTag::WebView:: href changed curHref checkUrlChanged: ";
                }
            default:
                {
                    // Every kind other than 0, 1 and 2, including negative values, lands here; the
                    // regex matches http or https URLs containing m3u8 or m3u.
                    return "https?:\\/\\/.*(m3u8|m3u).*";
                }
        }
    }

    /**
     * The platform argument is not stored, so this provider always behaves as kind 0 and returns
     * null.
     */
    public AdUnitIdProvider(AdPlatform adPlatform) {
        this.kind = 0;
    }
}
