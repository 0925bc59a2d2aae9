/*
 * Builds a log line from two untyped arguments whose expected types depend on the variant: 0 takes
 * a File and a StreamingInfo, and any other value takes a String and a ParseSource. A mismatch
 * fails with ClassCastException when invoke runs, not at construction.
 */
package app.monitor;

import java.io.File;

import app.download.flow.ParseSource;

import functions.Supplier;

public final class DescriptionSupplier implements Supplier {
    public final Object first;
    public final Object second;
    public final int variant;

    public DescriptionSupplier(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                File file = (File) this.first;
                StreamingInfo streamingInfo = (StreamingInfo) this.second;
                // The size is shown in whole KiB by integer division: a 5000-byte file gives 4.
                return "CloudStorage:: stopPrint: 长度：" + file.length() / 1024 + " isUpload: " + streamingInfo.isUpload;
            default:
                String str = (String) this.first;
                ParseSource parseSource = (ParseSource) this.second;
                return "start parseTwitter url is " + str + " linkFrom: " + parseSource + " =>";
        }
    }
}
