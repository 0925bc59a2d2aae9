/*
 * Supplies a log message about an HTTP response when invoke is called. Kind picks the wording: 0
 * gives the ajax response line, and any other kind gives a media-link retry failure line. Both
 * lines are built from the response code.
 */
package extractors;

import functions.Supplier;
import logging.LogUtils;
import formatting.StringFormatter;
import http.HttpResponse2;

public final class AjaxResponseLogMessage implements Supplier {
    public final int kind;
    public final HttpResponse2 response;

    public AjaxResponseLogMessage(HttpResponse2 response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 goes to the default branch, so unknown kinds still produce text.
        switch (kind) {
            case 0:
                return LogUtils.format(response.code, "ajax resp: ");
            default:
                return StringFormatter.format(response.code, "retryGetMediaLinkInfo fail code: ", " body: ${response.errorBody()?.string()");
        }
    }
}
