/*
 * Turns two stored objects into one of four log texts, with kind deciding how first and second are
 * cast. The four cases are: an invalid BaseAd about to be shown, an API call's url and status, a
 * memory video list's media link and target url, and an SSL error on a WebView page. Only the SSL
 * case checks its inputs for null; the other cases call methods on their objects directly.
 */
package ad.base;

import android.net.http.SslError;
import android.webkit.WebView;
import format.TextBuilders;
import functions.Supplier;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkErrorLog implements Supplier {
    // Selects the message that invoke() builds.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind 0 takes BaseAd and tag, 1 OkHttp Request and Response, 2 target url and media link;
     * any other kind takes SslError and WebView.
     */
    public NetworkErrorLog(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object obj = this.first;
        switch (this.kind) {
            case 0:
                BaseAd baseAd = (BaseAd) obj;
                // In kind 0, second carries the caller's tag as a String.
                String tag = (String) this.second;
                StringBuilder sb = TextBuilders.of(baseAd.getAdType(), "(", baseAd.getUnitId(), ")(", tag);
                sb.append(") is not valid, return show...");
                return sb.toString();
            case 1:
                Request httpRequest = (Request) obj;
                Response httpResponse2 = (Response) this.second;
                HttpUrl requestUrl = httpRequest.url();
                int code = httpResponse2.code();
                StringBuilder message = new StringBuilder("callEpornerApi, ");
                message.append(requestUrl);
                message.append(", code: ");
                message.append(code);
                return message.toString();
            case 2:
                // The two-string constructor stores targetUrl in first and mediaLink in second, so
                // the media link is printed before the target url.
                return TextBuilders.of("WebParentTag:: parseMemoryVideoList: mediaLink: ", (String) this.second, " \n targetUrl: ", (String) obj).toString();
            default:
                SslError sslError = (SslError) obj;
                WebView webView = (WebView) this.second;
                // A null SslError or null WebView prints "null" in place of the error code or the
                // url, for example "onReceivedSslError errorResponse: 5 url: null".
                Integer primaryError = sslError != null ? Integer.valueOf(sslError.getPrimaryError()) : null;
                String url = webView != null ? webView.getUrl() : null;
                return "onReceivedSslError errorResponse: " + primaryError + " url: " + url;
        }
    }

    /**
     * Fixes kind at 2, so invoke() reads both fields as strings.
     */
    public NetworkErrorLog(String mediaLink, String targetUrl) {
        this.kind = 2;
        this.first = targetUrl;
        this.second = mediaLink;
    }
}
