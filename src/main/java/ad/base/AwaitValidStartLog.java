/*
 * Builds, on demand, the log line written when a wait for a valid ad starts. The line names the
 * provider's ad type and unit id, the caller's tag and the timeout.
 */
package ad.base;

import format.TextBuilders;
import functions.Supplier;

public final class AwaitValidStartLog implements Supplier {
    public final AdProvider adState;
    public final String tag;
    public final long timeoutMillis;

    public AwaitValidStartLog(AdProvider adState, String tag, long timeoutMillis) {
        this.adState = adState;
        this.tag = tag;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke() {
        AdProvider adProvider = this.adState;
        StringBuilder sb = TextBuilders.of(adProvider.adType, "(", adProvider.adUnitId, ")(", this.tag);
        sb.append(") start awaitUntilValid with timeout: ");
        // The timeout goes in as a plain number followed by "ms", so 3000 yields "... start
        // awaitUntilValid with timeout: 3000ms".
        sb.append(this.timeoutMillis);
        sb.append("ms");
        return sb.toString();
    }
}
