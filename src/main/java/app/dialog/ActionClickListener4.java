/*
 * Handles three kinds of click. Kind 0 runs a message dialog's right-button listener and then
 * dismisses the dialog. Kind 1 finishes an in-app purchase activity. Any other kind runs a
 * login-detection script in a web client's WebView.
 */
package app.dialog;

import android.view.View;

import android.webkit.WebView;

import free.video.downloader.converter.music.iap.IapGeneralActivity;

import app.login.FbLoginWebClient;
import web.browser.ScriptLoader;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        String script;
        switch (kind) {
            case 0:
                MessageDialog dialog = (MessageDialog) target;
                // The right-button listener is optional. The dialog is dismissed whether or not a
                // listener is set, and only after the listener has run.
                View.OnClickListener R = dialog.rightClickListener;
                if (R != null) {
                    R.onClick(view);
                }
                dialog.dismissIfShowing();
                break;
            case 1:
                IapGeneralActivity activity = (IapGeneralActivity) target;
                int defaultCode = IapGeneralActivity.DEFAULT_CODE;
                activity.finish();
                break;
            default:
                FbLoginWebClient webClient = (FbLoginWebClient) target;
                // lastUrl serves as a cache for the script text. When it is null or empty, the
                // script is loaded by name and stored, so later clicks reuse it without loading
                // again.
                script = webClient.lastUrl;
                if (script == null || script.length() == 0) {
                    try {
                        script = ScriptLoader.INSTANCE.loadScript("detect_fb_login.js");
                    } catch (Exception e) {
                        // A load failure leaves lastUrl null. Then nothing is evaluated, and the
                        // next click tries the load again.
                        script = null;
                    }
                    webClient.lastUrl = script;
                }
                script = webClient.lastUrl;
                if (script != null) {
                    WebView webView = webClient.webView;
                    if (webView != null) {
                        webView.evaluateJavascript(script, null);
                    }
                }
                break;
        }
    }
}
