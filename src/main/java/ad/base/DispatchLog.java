/*
 * Builds one of six unrelated log texts on demand, and kind decides both how the payload is cast
 * and which message is formed. The six are: an ad provider's wait result with its current state,
 * an auto-download focus check, a missing temporary audio file, a parse task failure, a detected
 * video, and a parse success flag. Several of these cases hand the formatting to helpers in other
 * classes.
 */
package ad.base;

import com.synerix.android.downloader.NovaDownloader;
import free.video.downloader.converter.music.linkparse.ui.FBVideo;
import free.video.downloader.converter.music.view.activity.BaseDownloadActivity;
import functions.Supplier;
import java.io.File;
import network.perf.ErrorHandler;

public final class DispatchLog implements Supplier {
    // Selects the message that invoke() builds.
    public final int kind;
    public final Object payload;

    public DispatchLog(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Object obj = this.payload;
        switch (this.kind) {
            case 0:
                AdProvider adProvider = (AdProvider) obj;
                AdType adType = adProvider.adType;
                String unitId = adProvider.adUnitId;
                // The provider's state is read when invoke() runs, not when the supplier is
                // created, so the log shows the state at logging time.
                Object value = adProvider.state.getValue();
                return adType + "(" + unitId + ") Finish awaitUntilValid: " + value;
            case 1:
                BaseDownloadActivity baseDownloadActivity = (BaseDownloadActivity) obj;
                return ErrorHandler.message("checkAutoDownload: hasFocus: ", baseDownloadActivity.hasWindowFocus);
            case 2:
                File file = (File) obj;
                return NovaDownloader.audioTempFileMissingMessage(file);
            case 3:
                Exception exc = (Exception) obj;
                return ErrorHandler.message("TikTokParseServer#parse >>>>>> task isFail exception: >>> ",
                        exc != null ? exc.toString() : null);
            case 4:
                FBVideo fBVideo = (FBVideo) obj;
                return "onDataReceived: detectVideo: " + fBVideo;
            default:
                // Every kind from 5 up is treated as the Boolean case; a null Boolean prints as
                // "null".
                return "UiRepositoryIntAd:: isVipParse: isParseSuccess: " + ((Boolean) obj);
        }
    }
}
