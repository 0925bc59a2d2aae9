/*
 * Supplies one of several values through invoke(), chosen by the kind given at construction: the
 * shared ad filter, an ad unit id that depends on the current ad network, a log message prefix, or
 * a remote-config flag.
 */
package ad.platform;

import app.ad.AdHelper;
import app.base.ToastUtils;

import androidx.lifecycle.MutableLiveData;

import app.config.RemoteConfigManager;

import free.video.downloader.converter.music.web.webview.WebViewGroup;

import kotlin.jvm.functions.Function0;

import ad.network.AdNetwork;

public final class ConfigValueProvider implements Function0 {
    // Selects which value invoke() returns.
    public final int kind;

    public ConfigValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return AdHelper.adFilter;
            case 1:
                {
                    AdHelper adHelper = AdHelper.INSTANCE;
                    // The Admob id is returned only when the manager is exactly AdNetwork.Admob;
                    // every other network gets the generic id.
                    return adHelper.getAdManager() == AdNetwork.Admob ? "YOUR_ADMOB_AD_UNIT_ID_2" : "YOUR_AD_UNIT_ID_2";
                }
            case 2:
                {
                    MutableLiveData<Boolean> state = WebViewGroup.privateBrowserFlag;
                    return "WebParentTag:: destroyWebView: ";
                }
            default:
                {
                    // Reads the flag on each invoke rather than caching it, logs the value, and
                    // returns it boxed as a Boolean.
                    boolean remoteValue = RemoteConfigManager.getInstance().getBoolean("open_report_parsing_error");
                    ToastUtils.log("Acmeapps::", "getBoolean::remoteValue=" + remoteValue);
                    return remoteValue;
                }
        }
    }

    /**
     * The platform argument is ignored, so this instance always returns AdHelper.adFilter.
     */
    public ConfigValueProvider(AdPlatform adPlatform) {
        this.kind = 0;
    }
}
