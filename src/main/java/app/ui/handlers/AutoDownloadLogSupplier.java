/*
 * Builds a checkAutoDownload log message only when invoke is called. Three strings are captured at
 * construction, but the activity's siteType is read at invoke time, so the message shows the type
 * current at logging time rather than at creation.
 */
package app.ui.handlers;

import app.messages.LogMessages;
import twitter.MessageBuilder;

public final class AutoDownloadLogSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final free.video.downloader.converter.music.view.activity.BaseDownloadActivity activity;
    public final String clipUrl;
    public final String checkUrl;
    public final String linkType;
    public AutoDownloadLogSupplier(String clipUrl, String checkUrl, String linkType, free.video.downloader.converter.music.view.activity.BaseDownloadActivity baseDownloadActivity) {
        this.clipUrl = clipUrl;
        this.checkUrl = checkUrl;
        this.linkType = linkType;
        this.activity = baseDownloadActivity;
    }
    public final Object invoke() {
        free.video.downloader.converter.music.view.activity.BaseDownloadActivity baseDownloadActivity = this.activity;
        // The text is built in two steps. MessageBuilder.build combines the labels with clipUrl,
        // checkUrl and the trailing "linkType" label, then LogMessages.join appends the linkType
        // value, the type label and siteType.
        return LogMessages.join(MessageBuilder.build("checkAutoDownload: clipUrl: ", this.clipUrl, ", checkUrl: ", this.checkUrl, ", linkType: "), this.linkType, ", type: ", baseDownloadActivity.siteType);
    }
}
