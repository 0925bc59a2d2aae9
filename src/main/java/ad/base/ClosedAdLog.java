package ad.base;

import format.TextBuilders;
import functions.Supplier;
import http.HttpResponse2;
import sql.SqlRunner;
import app.sqlite.SqlConnection;

public final class ClosedAdLog implements Supplier {
    // Selects the message that invoke() builds.
    public final int kind;
    public final Object value;
    public final String tag;

    /**
     * Kind 0 takes an AdProvider and 1 the object whose open(tag) is called; any other kind takes
     * an HttpResponse2.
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
                AdProvider adProvider = (AdProvider) obj;
                StringBuilder sb = TextBuilders.of(adProvider.adType, "(", adProvider.adUnitId, ")(", this.tag);
                sb.append(") is closed, getAd get return null");
                return sb.toString();
            case 1:
                // Opens the connection and switches it to read-only queries.
                SqlConnection connection = ((androidx.room.a_2.a_3) obj).open(this.tag);
                // SQLite then rejects writes on this connection; this runs before the connection
                // is returned, so the caller gets it read-only.
                SqlRunner.execute("PRAGMA query_only = 1", connection);
                // This kind returns the opened connection, not a log string.
                return connection;
            default:
                HttpResponse2 response = (HttpResponse2) obj;
                int code = response.code;
                StringBuilder message = new StringBuilder("call pornhub api: ");
                message.append(this.tag);
                message.append(", ");
                message.append(code);
                return message.toString();
        }
    }

    /**
     * Kind 2 logs the tag and the HTTP status code of the response.
     */
    public ClosedAdLog(String tag, HttpResponse2 response) {
        this.kind = 2;
        this.tag = tag;
        this.value = response;
    }
}
