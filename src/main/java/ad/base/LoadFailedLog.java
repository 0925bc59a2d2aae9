/*
 * Builds, on demand, the log line for a failed ad load from the provider's ad type and unit id,
 * the caller's tag and the error message.
 */
package ad.base;

import format.TextBuilders;
import functions.Supplier;

public final class LoadFailedLog implements Supplier {
    public final AdProvider adState;
    public final Throwable error;
    public final String tag;

    public LoadFailedLog(AdProvider adState, String tag, Throwable error) {
        this.adState = adState;
        this.tag = tag;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        AdProvider adProvider = this.adState;
        AdType adType = adProvider.adType;
        String unitId = adProvider.adUnitId;
        // getMessage() is called directly on error, so error must be non-null by the time invoke()
        // runs.
        String message = this.error.getMessage();
        return TextBuilders.appendAndBuild(TextBuilders.of(adType, "(", unitId, ")(", this.tag), ") load ad failed, error=", message);
    }
}
