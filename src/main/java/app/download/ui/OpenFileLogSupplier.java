/*
 * Builds an openFile log line when invoke is called, listing the MIME type, the content authority
 * and the file path in that order.
 */
package app.download.ui;

import kotlin.jvm.functions.Function0;
import format.TextBuilders;

public final class OpenFileLogSupplier implements Function0 {
    public final String mimeType;
    public final String authority;
    public final String filePath;

    public OpenFileLogSupplier(String mimeType, String authority, String filePath) {
        this.mimeType = mimeType;
        this.authority = authority;
        this.filePath = filePath;
    }
    @Override
    public final Object invoke() {
        String mimeType = this.mimeType;
        String authority = this.authority;
        String filePath = this.filePath;
        // The fields are read only when invoke runs. Null values are passed to TextBuilders.of and
        // append unchanged.
        return TextBuilders.of("openFile: mimeType: ", mimeType, ", authority: ",
                authority, ", filePath: ")
                .append(filePath)
                .toString();
    }
}
