/*
 * Returns one of three log texts, picked by kind, from a single untyped payload: an ad provider
 * finishing its wait for validity, a failed attempt to start a download with its exception, or a
 * jump to a label with its label data. The caller must pass a payload of the type that its kind
 * expects.
 */
package ad.base;

import androidx.lifecycle.MutableLiveData;
import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.web.webview.WebViewGroup;
import functions.Supplier;

public final class CompletionLog implements Supplier {
    // Selects the message that invoke() builds.
    public final int kind;
    public final Object payload;

    public CompletionLog(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.payload;
        // Every kind above 1 falls through to the label case.
        switch (i) {
            case 0:
                AdProvider adProvider = (AdProvider) obj;
                AdType adType = adProvider.adType;
                String unitId = adProvider.adUnitId;
                return adType + "(" + unitId + ") awaitUntilValid onCompletion";
            case 1:
                // String concatenation calls toString() on the exception, so a null payload prints
                // "null" instead of failing.
                return "NovaDownloadTT:: download: 开启下载任务失败:: " + ((Exception) obj);
            default:
                LabelData labelData = (LabelData) obj;
                // Reading the field makes sure WebViewGroup is initialized.
                MutableLiveData<Boolean> flag = WebViewGroup.privateBrowserFlag;
                return "WebParentTag:: jumpLabel: labelData: " + labelData;
        }
    }
}
