/*
 * Returns a value picked by the final variant: fixed messages for 0, 2 and any unmatched value,
 * and for 1 whatever NovaDownloader.createAllTaskList returns when invoke runs.
 */
package app.monitor;

import com.synerix.android.downloader.NovaDownloader;

import app.brasatro.FacebookHdParser;

import lang.LazyValue;

import functions.Supplier;

public final class UploadMessageSupplier implements Supplier {
    public final int variant;

    public UploadMessageSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Only 0, 1 and 2 are matched; 3, -1 or any other value falls to the default branch.
        switch (this.variant) {
            case 0:
                return "CloudStorage:: stopPrint: 准备上传文件！！";
            case 1:
                return NovaDownloader.createAllTaskList();
            case 2:
                return "WebParentTag:: receiveJsParseResult: resultJson == null";
            default:
                LazyValue lazyValue = FacebookHdParser.instagramParser;
                return "url is null in parseTwitter";
        }
    }
}
