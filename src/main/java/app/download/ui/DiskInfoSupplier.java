/*
 * Builds a log line about internal disk usage when invoke is called. The line holds the used and
 * total sizes, the first progress bar's current value and the given text.
 */
package app.download.ui;

import free.video.downloader.converter.music.downloading.DownloadingActivity;

import app.databinding.ItemContentBinding;
import app.util.Diagnostics;
import app.util.Messages;

import kotlin.jvm.functions.Function0;

public final class DiskInfoSupplier implements Function0 {
    public final long usedSize;
    public final long totalSize;
    public final DownloadingActivity activity;
    public final String text;

    public DiskInfoSupplier(long usedSize, long totalSize, DownloadingActivity activity, String text) {
        this.usedSize = usedSize;
        this.totalSize = totalSize;
        this.activity = activity;
        this.text = text;
    }
    @Override
    public final Object invoke() {
        String text = this.text;
        DownloadingActivity activity = this.activity;
        long usedSize = this.usedSize;
        long totalSize = this.totalSize;
        ItemContentBinding binding = activity.binding;
        // The progress value is boxed and becomes null when the binding or the first progress bar
        // is missing. The message can therefore still be built before the layout exists.
        return Diagnostics.format(
                Messages.build(usedSize, "showDiskInfo: usedSize: ", ", totalSize: ")
                        .append(totalSize)
                        .append(", pbDiskInfo.progress: ")
                        .append((binding == null || binding.firstProgress == null) ?
                                null : binding.firstProgress.getProgress()),
                ", text: ", text);
    }
}
