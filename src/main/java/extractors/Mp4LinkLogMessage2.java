/*
 * Supplies a log value chosen by kind. Kinds 0 and 1 log a String URL with a fixed prefix, and any
 * other kind describes a DownloadItem's file type and the item itself.
 */
package extractors;

import functions.Supplier;
import download.DownloadItem;
import network.perf.ErrorHandler;

public final class Mp4LinkLogMessage2 implements Supplier {
    public final int kind;
    public final Object payload;

    public Mp4LinkLogMessage2(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ErrorHandler.format("refresh mp4 link: ", (String) payload);
            case 1:
                return ErrorHandler.format("shouldOverrideUrlLoading: 跳转APP拦截 url is: ", (String) payload);
            default:
                DownloadItem item = (DownloadItem) payload;
                // Boxing with Integer.valueOf keeps the conditional's type as Integer, so a null
                // item yields null without an unboxing NullPointerException.
                return "videoIsChecked: fileType: " + (item != null ? Integer.valueOf(item.getFileType()) : null) + ", task: " + item;
        }
    }
}
