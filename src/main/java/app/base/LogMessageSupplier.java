/*
 * Produces a log message lazily. Kind 0 pairs the stored link with the merge-origin-host label,
 * and every other kind pairs it with the low-link label; both go to ErrorHandler.withPrefix.
 */
package app.base;

public final class LogMessageSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public LogMessageSupplier(String str, int i) {
        kind = i;
        this.link = str;
    }

    public final String link;

    @Override
    public final Object invoke() {
        String str;
        String str2;
        switch (kind) {
            case 0:
                str2 = "isMergeGoogleVideo: originHost: ";
                str = link;
                break;
            default:
                str2 = "lowLink: ";
                str = link;
                break;
        }
        return network.perf.ErrorHandler.withPrefix(str2, str);
    }
}
