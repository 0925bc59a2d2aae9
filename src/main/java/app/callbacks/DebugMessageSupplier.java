package app.callbacks;

import free.video.downloader.converter.music.player.VideoPlayerView;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import java.util.ArrayList;

/**
 * Builds a debug message or object by kind; value must be the type that kind casts to, or invoke
 * throws ClassCastException.
 */
public final class DebugMessageSupplier implements functions.Supplier {
    public final int kind;

    public DebugMessageSupplier(Object obj, int i) {
        kind = i;
        value = obj;
    }

    public final Object value;

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.value;

        switch (kind) {
            case 0: {
                VideoPlayerView player = (VideoPlayerView) obj;
                int[] aspectRatioModes = VideoPlayerView.aspectRatioModes;
                return "func start() -> isInPlaybackState = " + player.isInPlaybackState() + ", " + "mCurrentState = " + player.playerState;
            }
            case 1: {
                ad.base.AdProvider provider = (ad.base.AdProvider) obj;
                ad.base.AdType type = provider.adType;
                String str = provider.adUnitId;
                return type + "(" + str + ") is intercepted, reloadAd return...";
            }
            case 2: {
                ad.platform.AdPlatform adplat = (ad.platform.AdPlatform) obj;
                app.base.ConfigSupplier config = app.holder.SharedHolder.value;
                app.ads.listener.CallbackAdListener listener1 =
                        new app.ads.listener.CallbackAdListener(config);
                ads.analytics.AnalyticsReporter.Listener listener2 =
                        (ads.analytics.AnalyticsReporter.Listener) adplat.appOpenLoader.getValue();
                ads.analytics.AnalyticsReporter reporter =
                        new ads.analytics.AnalyticsReporter(listener2);
                // The composite gets its listeners in this order: the config-backed callback, the
                // analytics reporter, then the show-state listener.
                app.ads.listener.AdListener2[] listeners = new app.ads.listener.AdListener2[]{
                    listener1, reporter, new app.ads.listener.ShowStateAdListener(adplat)
                };
                ArrayList<app.ads.listener.AdListener2> lists = vc.k_2.m(listeners);
                return new app.ads.listener.CompositeAdListener(lists);
            }
            case 3:
                return network.perf.ErrorHandler.withPrefix("hlsLink: ", (String) obj);
            case 4: {
                // The child serializers come from the wrapped base only when both it and its
                // result are non-null; otherwise the shared fallback array is returned.
                jd.J_2 base = ((jd.y0_2) obj).b;
                fd.c_2[] serializers;
                if (base != null) {
                    serializers = base.childSerializers();
                    if (serializers != null) {
                        return serializers;
                    }
                }
                serializers = jd.z0_2.a;
                return serializers;
            }
            // Any kind above 4 treats value as a BaseWebView.
            default: {
                app.webdownload.BaseWebView webView = (app.webdownload.BaseWebView) obj;
                androidx.lifecycle.MutableLiveData<Boolean> value = WebViewGroup.privateBrowserFlag;
                return "WebParentTag:: selectLabel: curWebView: " + webView;
            }
        }
    }
}
