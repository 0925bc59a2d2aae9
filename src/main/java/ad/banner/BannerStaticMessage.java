/*
 * Returns a fixed value for each type. Type 0 gives the default coroutine dispatcher rather than
 * text, so callers must not assume a String. Types 1 to 3 and every other value give fixed
 * messages.
 */
package ad.banner;

import kotlinx.coroutines.Dispatchers;
import functions.Supplier;

public final class BannerStaticMessage implements Supplier {
    public final int type;

    public BannerStaticMessage(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        return switch (type) {
            case 0 -> Dispatchers.getDefault();
            case 1 -> "onCancel";
            case 2 -> "fb sdk scheduleHDParse: success";
            case 3 -> "WebParentTag:: forceDealFabClick: ";
            default -> "merge video";
        };
    }
}
