package app.callbacks;

import free.video.downloader.converter.music.player.VideoPlayerView;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

/**
 * Builds a debug message by kind; value must be the type that kind casts to, or invoke throws
 * ClassCastException. Kinds 2 (an ad listener chain built through a library internal) and 4 (a
 * serialization library internal) were created by nothing and are left out.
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
                return "func start() -> isInPlaybackState = " + player.isInPlaybackState() + ", " + "mCurrentState = " + player.getPlayerState();
            }
            case 1: {
                ad.base.AdProvider provider = (ad.base.AdProvider) obj;
                ad.base.AdType type = provider.adType;
                String str = provider.adUnitId;
                return type + "(" + str + ") is intercepted, reloadAd return...";
            }
            case 3:
                return network.perf.ErrorHandler.withPrefix("hlsLink: ", (String) obj);
            // Any kind above 4 treats value as a BaseWebView.
            default: {
                app.webdownload.BaseWebView webView = (app.webdownload.BaseWebView) obj;
                androidx.lifecycle.MutableLiveData<Boolean> value = WebViewGroup.privateBrowserFlag;
                return "WebParentTag:: selectLabel: curWebView: " + webView;
            }
        }
    }
}
