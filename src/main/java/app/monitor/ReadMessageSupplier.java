/*
 * Returns a value picked by the variant set at construction: fixed strings for 0, 1 and any
 * unmatched value, the result of NovaDownloader.refreshAllMessage for 2, and a newly constructed
 * TwitterParse for 3.
 */
package app.monitor;

import com.synerix.android.downloader.NovaDownloader;

import app.brasatro.TwitterParse;

import functions.Supplier;

public final class ReadMessageSupplier implements Supplier {
    public final int variant;

    public ReadMessageSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return "CloudStorage:: stopPrint: 开始读取文件";
            case 1:
                return "displayThumbnail requestBuilder is null";
            case 2:
                return NovaDownloader.refreshAllMessage();
            case 3:
                // Each call constructs a separate instance.
                return new TwitterParse();
            default:
                return "WebParentTag:: onTapChanged: ";
        }
    }
}
