/*
 * Returns a value picked by the final variant: fixed messages for 0 and 1, a new
 * SearchEngineAdapter built on every call for 2, and for any other value the result of
 * NovaDownloader.taskRunningNoMatchMessage at the time invoke runs.
 */
package app.monitor;

import com.synerix.android.downloader.NovaDownloader;

import app.searchengine.SearchEngineAdapter;

import functions.Supplier;

public final class StartPrintSupplier implements Supplier {
    public final int variant;

    public StartPrintSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return "CloudStorage:: startPrint: 开始打印";
            case 1:
                return "canParseCommon is false";
            case 2:
                return new SearchEngineAdapter();
            default:
                return NovaDownloader.taskRunningNoMatchMessage();
        }
    }
}
