/*
 * Supplies a log value whose payload type depends on kind: a JSONObject for 0, a NovaTask for 1, a
 * Throwable for 2, a database object for 3 and a BaseWebView for any other kind. A payload of the
 * wrong type for its kind throws ClassCastException. Kind 3 returns a Boolean rather than text.
 */
package extractors;

import functions.Supplier;
import android.webkit.WebView;
import com.synerix.android.downloader.db.task.NovaTask;
import network.perf.ErrorHandler;
import org.json.JSONObject;
import app.webdownload.BaseWebView;

public final class ExpiredUrlLogMessage2 implements Supplier {
    public final int kind;
    public final Object payload;

    public ExpiredUrlLogMessage2(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "json: " + (JSONObject) this.payload;
            case 1:
                return ErrorHandler.format("refreshExpiredUrl, ", ((NovaTask) this.payload).getFromUrl());
            case 2:
                return "refreshExpiredUrl error:" + (Throwable) this.payload;
            case 3:
                androidx.room.j_2 db = (androidx.room.j_2) this.payload;
                // Evaluates to true unless compatibility mode is on and the database is not open.
                return !db.a.inCompatibilityMode$room_runtime_release() || db.a.isOpenInternal();
            default:
                // A null web view is accepted here and passes a null URL to ErrorHandler.format.
                WebView webView = (BaseWebView) this.payload;
                return ErrorHandler.format("createNewWindow fail, block url:", webView != null ? webView.getUrl() : null);
        }
    }
}
