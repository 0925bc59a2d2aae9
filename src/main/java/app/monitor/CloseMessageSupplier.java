/*
 * Supplies one of several log messages, chosen by the variant fixed at construction: variants 0 to
 * 2 return fixed strings, and any other value returns whatever
 * NovaDownloader.handleCompleteThreadMessage gives at the time invoke runs.
 */
package app.monitor;

import extractors.YoutubeExtractor;

import com.synerix.android.downloader.NovaDownloader;

import functions.Supplier;

public final class CloseMessageSupplier implements Supplier {
    public final int variant;

    public CloseMessageSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Negative or larger variants, such as 5 or -1, fall to the default branch.
        switch (this.variant) {
            case 0:
                return "CloudStorage:: closeCheck: ";
            case 1:
                return "OperationGuideB:: onAnimationStart: ";
            case 2:
                YoutubeExtractor youtubeExtractor = YoutubeExtractor.INSTANCE;
                return "streamingData is empty";
            default:
                return NovaDownloader.handleCompleteThreadMessage();
        }
    }
}
