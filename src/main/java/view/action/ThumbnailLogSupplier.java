/*
 * Builds, when invoked, a thumbnail log line from a download item and two URLs captured at
 * construction.
 */
package view.action;

import functions.Supplier;

import download.DownloadItem;

import free.video.downloader.converter.music.view.view.DownloadVideoButton;

public final class ThumbnailLogSupplier implements Supplier {
    public final DownloadItem item;
    public final String mediaUrl;
    public final String finalThumbnailUrl;

    public ThumbnailLogSupplier(DownloadItem item, String mediaUrl, String finalThumbnailUrl) {
        this.item = item;
        this.mediaUrl = mediaUrl;
        this.finalThumbnailUrl = finalThumbnailUrl;
    }

    @Override // functions.Supplier
    public final Object invoke() {
        // Both URLs are fixed at construction, and a null URL appears as the text null.
        DownloadItem config = this.item;
        String mediaUrl = this.mediaUrl;
        String finalThumbnailUrl = this.finalThumbnailUrl;
        int i = DownloadVideoButton.DEFAULT_TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("displayThumbnail thumbnailUrl: ");
        // The thumbnail URL is read from the item at invoke time, so it reflects the item's state
        // then; a null item throws here.
        sb.append(config.getThumbnailUrl());
        sb.append(" mediaUrl: ");
        sb.append(mediaUrl);
        sb.append(" finalThumbnailUrl: ");
        sb.append(finalThumbnailUrl);
        return sb.toString();
    }
}
