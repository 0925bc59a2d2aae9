/*
 * Receives the string result of a WebView script evaluation. If the result holds data and the key
 * still matches a task in the session, it launches a parse coroutine on the IO dispatcher with the
 * result, link and key.
 */
package extractors;

import android.webkit.ValueCallback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import app.media.timeline.AdapterParseHelper;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import app.text.StringUtils;

public final class ScriptResultCallback implements ValueCallback<String> {
    public final String key;
    public final String link;
    public final AdapterParseHelper session;

    public ScriptResultCallback(String key, String link, AdapterParseHelper session) {
        this.key = key;
        this.link = link;
        this.session = session;
    }

    @Override
    public final void onReceiveValue(String value) {
        String result = value;
        ArabSexExtractor.INSTANCE.getClass();

        // only a non-blank script result for a known task starts the parse coroutine
        if (result != null && !StringUtils.isBlank(result)) {
            // WebView reports a script's null result as the text "null", so that string counts as
            // no result.
            if (!result.equals("null")) {
                AdapterParseHelper helper = session;
                String key = this.key;
                // No coroutine starts when findMatchingTask returns null for this key in the
                // session.
                if (BaseExtractor.findMatchingTask(helper, key) != null) {
                    // Each result gets a new scope, so the launched parse is not tied to the
                    // caller's lifecycle and is not cancelled with it.
                    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                    CoroutineDispatcher scheduler = Dispatchers.getIO();
                    // CoroutineStart.DEFAULT schedules the coroutine at once. The parse runs on
                    // the IO dispatcher, off the thread that delivered the callback.
                    BuildersKt.launch(
                            scope,
                            scheduler,
                            CoroutineStart.DEFAULT,
                            new KtPlayerParseCoroutine(helper, result, link, key, null));
                }
            }
        }
    }
}
