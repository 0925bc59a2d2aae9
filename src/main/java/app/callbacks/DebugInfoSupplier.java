/*
 * Builds a debug value lazily from kind and value. Kinds 0 to 7 each read a different type of
 * object, and any higher or negative kind treats value as a byte array. Most branches return a log
 * string, but kind 4 returns a new HistoryAdapter wired to a click listener for the same activity.
 * A value of the wrong type for its kind throws ClassCastException.
 */
package app.callbacks;

import android.webkit.RenderProcessGoneDetail;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import history.ui.HistoryAdapter;
import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.history.HistoryActivity;
import free.video.downloader.converter.music.linkparse.ui.LoginActivity;
import free.video.downloader.converter.music.player.VideoPlayerView;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import java.util.ArrayList;

public final class DebugInfoSupplier implements functions.Supplier {
    public final int kind;
    public final Object value;

    public DebugInfoSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                VideoPlayerView videoPlayerView = (VideoPlayerView) this.value;
                return "videoUri: " + videoPlayerView.getVideoUri() + ", audioUri: " + videoPlayerView.audioUri;
            case 1:
                return network.perf.ErrorHandler.withPrefix("refresh lowLink: ", (String) this.value);
            case 2:
                // Kind 2 reports only the list's element count; for example, a list of 3 parsed
                // formats gives "parse m3u8 format, size: 3".
                return "parse m3u8 format, size: " + ((ArrayList) this.value).size();
            case 3:
                return NovaDownloader.audioTaskPresenceMessage((NovaTask) this.value);
            case 4:
                HistoryActivity historyActivity = (HistoryActivity) this.value;
                int i = HistoryActivity.DEFAULT_MODE;
                // Unlike the other kinds, this returns an adapter object, so callers must not
                // treat the result as text.
                return new HistoryAdapter(historyActivity, new free.video.downloader.converter.music.history.HistoryItemClickListener(historyActivity));
            case 5:
                LoginActivity loginActivity = (LoginActivity) this.value;
                return "onCreate: type: " + loginActivity.type + " loginHelper: " + loginActivity.loginHandler;
            case 6:
                LabelData labelData = (LabelData) this.value;
                androidx.lifecycle.MutableLiveData<Boolean> privateBrowserFlag = WebViewGroup.privateBrowserFlag;
                return "WebParentTag:: initLabelWebView: labelBean: " + labelData;
            case 7:
                RenderProcessGoneDetail renderProcessGoneDetail = (RenderProcessGoneDetail) this.value;
                // The detail may be null, and then String.valueOf prints "null" rather than true
                // or false.
                return "WebParentTag::WebView:: onRenderProcessGone: " + String.valueOf(renderProcessGoneDetail != null ? Boolean.valueOf(renderProcessGoneDetail.didCrash()) : null);
            default:
                byte[] bytes = (byte[]) this.value;
                return "ByteTransformUtil, byteArray.length after: " + bytes.length;
        }
    }
}
