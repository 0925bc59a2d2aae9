/*
 * Returns a value picked by the final variant field each time invoke runs: fixed messages for 0, 1
 * and any unmatched variant, the result of NovaDownloader.initAriaMessage for 2, and a new, empty
 * ConcurrentHashMap for 3.
 */
package app.monitor;

import com.synerix.android.downloader.NovaDownloader;

import java.util.concurrent.ConcurrentHashMap;

import functions.Supplier;

public final class ConstantSupplier implements Supplier {
    public final int variant;

    public ConstantSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return "CloudStorage:: startCheck: ";
            case 1:
                return "OperationGuideB:: onAnimationRepeat: ";
            case 2:
                return NovaDownloader.initAriaMessage();
            case 3:
                // A fresh map is built on each call, so two invocations never share one.
                return new ConcurrentHashMap<>();
            default:
                return "WebParentTag:: displayDialog: MultiDownloadListDialog";
        }
    }
}
