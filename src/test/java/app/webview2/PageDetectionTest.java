/*
 * Boots MainActivity with one saved, selected tab and loads a MockWebServer page into its
 * WebFragment. It then checks that media found on the page reaches the current WebView's
 * UrlDataCache and the download button's count. One test passes a resource request through the
 * WebViewClient's shouldInterceptRequest; the other hands a parse result to the ADAPTATION_HOLDER
 * JavaScript interface. Work that runs off the main thread is awaited by polling with short sleeps
 * and main-looper idling.
 */
package app.webview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;
import app.webdownload.BaseWebView;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.data.db.LabelBeanDatabase;
import free.video.downloader.converter.music.main.MainActivity;
import free.video.downloader.converter.music.web.ui.WebFragment;
import java.util.Collections;
import java.util.Map;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import parse.load.UrlDataCache;
import web.jsbridge.WebJsBridge;

/** A page with media, opened in the main screen's browser: sniffing or the page script fills its cache, the button counts it. */
@RunWith(RobolectricTestRunner.class)
public class PageDetectionTest {
    /**
     * Sent as the body of GET /clip.mp4; a HEAD request receives only the headers.
     */
    private static final byte[] MP4_HEAD = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
    private ActivityController<MainActivity> controller;
    private MockWebServer server;
    private WebFragment fragment;
    private LabelData tab;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths under /clip.mp4 declare a generic octet-stream type, so the video/mp4
                // asserted later cannot come from this header.
                if (request.getPath().startsWith("/clip.mp4")) {
                    MockResponse file = new MockResponse().setHeader("Content-Type", "application/octet-stream");
                    return "HEAD".equals(request.getMethod()) ? file : file.setBody(new Buffer().write(MP4_HEAD));
                }
                // Every other path, /watch included, gets the same HTML holding a video tag and a
                // link to an m3u8.
                return new MockResponse().setHeader("Content-Type", "text/html")
                        .setBody("<html><body><video src=\"/clip.mp4\"></video><a href=\"/b.m3u8\">b</a></body></html>");
            }
        });
        server.start();
        // A tab saved by an earlier run (a fresh install has none, and the browser loads into none).
        tab = LabelData.getDefaultBean();
        tab.selected = true;
        // The database is initialised and the row inserted before the activity is built, so the
        // tab load started during setup can find it.
        LabelBeanDatabase.Companion.init(RuntimeEnvironment.getApplication());
        LabelBeanDatabase.Companion.getInstance().labelBeanDao().insert(tab);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Idling first lets the work posted during setup finish before the fragment is looked up.
        fragment = (WebFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        // The tabs load from their database off the main thread.
        for (int i = 0; i < 100 && fragment.getBinding().webViewGroup.getCurrentLabel() == null; i++) {
            // At most 100 rounds of 50 ms, about five seconds. If no label appears the loop simply
            // ends, and the tests fail later on.
            Thread.sleep(50);
            idle();
        }
    }

    @After
    public void tearDown() throws Exception {
        // The activity is torn down before the server shuts down, so no page request is left
        // pointing at a closed port.
        controller.pause().stop().destroy();
        server.shutdown();
        // Deleting the inserted tab leaves the next test's setup with only its own row.
        LabelBeanDatabase.Companion.getInstance().labelBeanDao().delete(tab);
    }

    private static void idle() {
        // Runs every task queued on Robolectric's paused main looper; posted UI work only happens
        // when this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the page as the address bar does, then runs the client's page start and history update as the WebView would. */
    private BaseWebView open(String url) {
        fragment.loadUrl(url, null);
        idle();
        BaseWebView view = fragment.getBinding().webViewGroup.currentWebView();
        // Robolectric's shadow holds the client the fragment set. No real page load happens, so
        // its callbacks are called by hand.
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        // The two callbacks run in the order the WebView uses. The ADAPTATION_HOLDER check on the
        // last evaluated JavaScript then shows the page script was injected by this point.
        client.doUpdateVisitedHistory(view, url, false);
        idle();
        return view;
    }

    private int awaitCount(UrlDataCache cache, int expected) throws InterruptedException {
        // Polls for about five seconds until the cache reaches the expected size. It then waits a
        // further 100 ms and idles once more, so late additions and the button update posted after
        // them also land. The size returned can exceed the expected one, which the caller's
        // assertEquals would catch.
        for (int i = 0; i < 100 && cache.getCacheData().size() < expected; i++) {
            Thread.sleep(50);
            idle();
        }
        Thread.sleep(100);
        idle();
        return cache.getCacheData().size();
    }

    private String buttonCount() {
        View button = fragment.getBinding().downloadButton;
        // The button must be visible before its count text is read. The text is the number of
        // cached items, for example "1" for one sniffed clip.
        assertEquals(View.VISIBLE, button.getVisibility());
        return ((TextView) button.findViewById(R.id.download_btn_progress_process)).getText().toString();
    }

    @Test
    public void sniffedVideoRequestIsCountedOnTheButton() throws Exception {
        String page = server.url("/watch").toString();
        BaseWebView view = open(page);
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("ADAPTATION_HOLDER"));

        WebResourceRequest request = request(server.url("/clip.mp4").toString());
        // A null result lets the WebView load the resource itself. Any detection happens
        // afterwards, which is why awaitCount waits for the entry to appear.
        assertEquals(null, shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request));

        UrlDataCache cache = view.getCurUrlDataCache();
        assertEquals(1, awaitCount(cache, 1));
        // The server declared octet-stream, so the cached video/mp4 type comes from somewhere
        // other than Content-Type.
        assertEquals("video/mp4", cache.getCacheData().get(0).getMimeType());
        assertEquals("1", buttonCount());
    }

    @Test
    public void pageScriptReportIsCountedOnTheButton() throws Exception {
        String page = server.url("/watch").toString();
        BaseWebView view = open(page);
        // The bridge is fetched under the same name the injected script was checked for in open().
        WebJsBridge bridge = (WebJsBridge) shadowOf(view).getJavascriptInterface("ADAPTATION_HOLDER");
        String a = server.url("/clip.mp4").toString();
        String b = server.url("/other.mp4").toString();
        // The shape assets/js/adaptation_synerix.js reports: a WebMediaModel with WebVideoParseInfo entries.
        bridge.receiveJsParseResult("{\"status\":\"success\",\"parseType\":\"mp4\",\"fromUrl\":\"" + page + "\",\"dataSource\":\"\","
                + "\"dataList\":[" + entry(a, page) + "," + entry(b, page) + "]}");

        // Both reported entries are cached, in the order the report lists them, so a comes first.
        UrlDataCache cache = view.getCurUrlDataCache();
        assertEquals(2, awaitCount(cache, 2));
        assertEquals(a, cache.getCacheData().get(0).getUrl());
        assertEquals("2", buttonCount());
    }

    private static String entry(String src, String page) {
        // Each entry repeats its source as the only media URL and names the page as both fromUrl
        // and headerReferer.
        return "{\"sourceUrl\":\"" + src + "\",\"name\":\"clip\",\"duration\":-1,\"width\":0,\"height\":0,\"fromUrl\":\"" + page
                + "\",\"mediaUrlList\":[\"" + src + "\"],\"headerReferer\":\"" + page + "\"}";
    }

    /** A page's request for this URL, as the WebView hands it to its client. */
    public static WebResourceRequest request(String url) {
        // Fills in only the interface's abstract methods, describing a plain sub-resource GET with
        // no headers that is not a main-frame, redirect or gesture request.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
