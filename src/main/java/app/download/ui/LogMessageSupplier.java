/*
 * Builds a log message for a link, with the prefix picked by variant. Variant 0 marks a profile
 * URL, variant 1 a normal mp4 link, and any other value a web view download link.
 */
package app.download.ui;

import free.video.downloader.converter.music.downloading.DownloadResultActivity;

import network.perf.ErrorHandler;

import kotlin.jvm.functions.Function0;

public final class LogMessageSupplier implements Function0 {
    public final int variant;
    public final String link;

    public LogMessageSupplier(String link, int variant) {
        this.variant = variant;
        this.link = link;
    }

    @Override
    public final Object invoke() {
        int v = variant;
        String link = this.link;
        String line;
        switch (v) {
            case 0:
                boolean invoke = DownloadResultActivity.batteryOptDialogShown;
                line = "clExplore profileUrl: ";
                break;
            case 1:
                line = "normal mp4 link: ";
                break;
            default:
                line = "WebParentTag:: downloadVideo: link: ";
                break;
        }
        // The prefix and the link are joined by ErrorHandler.message only when invoke runs.
        return ErrorHandler.message(line, link);
    }
}
