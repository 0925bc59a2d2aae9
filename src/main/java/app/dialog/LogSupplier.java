/*
 * Produces a value chosen by kind when invoke is called. Kinds 0 and 1 build log messages with a
 * task's source URL. Kind 2 builds a PlaceholderAdapter for the history activity. Any other kind
 * builds a web-view creation message from label data.
 */
package app.dialog;

import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.history.HistoryActivity;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import history.ui.PlaceholderAdapter;

import network.perf.ErrorHandler;

import kotlin.jvm.functions.Function0;

public final class LogSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public LogSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ErrorHandler.message("onClick: task.fromUrl: ",
                        ((TaskMoreDialog) target).task.getFromUrl());
            case 1:
                return ErrorHandler.message("refreshExpiredUrl: ",
                        ((NovaTask) target).getFromUrl());
            case 2:
                HistoryActivity activity = (HistoryActivity) target;
                int defaultMode = HistoryActivity.DEFAULT_MODE;
                // This branch returns an adapter instead of text, so a caller must know the kind
                // in order to use the result.
                return new PlaceholderAdapter(activity);
            default:
                LabelData labelData = (LabelData) target;
                androidx.lifecycle.MutableLiveData<Boolean> d2 = WebViewGroup.privateBrowserFlag;
                // The label data is included through string concatenation, so a null label prints
                // as null instead of failing.
                return "WebParentTag:: initLabelWebView: 创建webView labelBean: " + labelData + " ";
        }
    }
}
