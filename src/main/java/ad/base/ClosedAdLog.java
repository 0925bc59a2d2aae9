/*
 * Builds one of two deferred log messages chosen by kind: either a closed ad provider made getAd
 * return null, or an API call under a tag returned a given HTTP status. The constructors decide
 * which payload type is stored in value, and invoke() casts it back to that type.
 */
package ad.base;

import format.TextBuilders;
import functions.Supplier;
import okhttp3.Response;

public final class ClosedAdLog implements Supplier {
    // Selects the message that invoke() builds.
    public final int kind;
    public final Object value;
    public final String tag;

    /**
     * Kind 0 takes an AdProvider; any other kind takes an OkHttp Response.
     */
    public ClosedAdLog(int kind, Object value, String tag) {
        this.kind = kind;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        Object obj = this.value;
        switch (this.kind) {
            case 0:
                // This cast throws ClassCastException if kind 0 was given anything other than an
                // AdProvider.
                AdProvider adProvider = (AdProvider) obj;
                StringBuilder sb = TextBuilders.of(adProvider.adType, "(", adProvider.adUnitId, ")(", this.tag);
                sb.append(") is closed, getAd get return null");
                return sb.toString();
            default:
                // Every kind except 0 ends up here, including the 2 set by the two-argument
                // constructor; a tag "search" with status 404 gives "...: search, 404".
                Response response = (Response) obj;
                int code = response.code();
                StringBuilder message = new StringBuilder("call pornhub api: ");
                message.append(this.tag);
                message.append(", ");
                message.append(code);
                return message.toString();
        }
    }

    /**
     * Shortcut for the response message; the stored kind only has to differ from 0.
     */
    public ClosedAdLog(String tag, Response response) {
        this.kind = 2;
        this.tag = tag;
        this.value = response;
    }
}
