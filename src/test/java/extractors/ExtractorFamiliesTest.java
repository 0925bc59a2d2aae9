/*
 * Hands page HTML to the WebJsBridge that a browser tab registers as ADAPTATION_HOLDER, as the
 * page script would. Each test then checks what the site extractor puts in that tab's
 * UrlDataCache: items in adapter mode, or common mode with no items when the page has no video. A
 * MockWebServer plays the media hosts and answers by path with an HLS master playlist, its variant
 * playlists, a watch page and a player embed. The last test calls the HLS extractor's refresh
 * directly on a NovaTask to check that an expired stream URL is replaced from its page.
 */
package extractors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.ValueCallback;
import app.webdownload.BaseWebView;
import com.synerix.android.downloader.db.task.NovaTask;
import download.DownloadItem;
import free.video.downloader.converter.music.web.webview.WebViewGroup;
import java.util.List;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.StateFlowKt;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import parse.load.UrlDataCache;
import web.jsbridge.WebJsBridge;

/** The site extractors as the page script hands them the page (handleSinglePlayWebsite), and the refresh of an expired stream. */
@RunWith(RobolectricTestRunner.class)
public class ExtractorFamiliesTest {
    /**
     * Two variants, 360p listed before 720p; their relative URIs resolve against /abc/master.m3u8
     * to /abc/360/index.m3u8?t=new and /abc/720/index.m3u8?t=new, the URLs the tests expect.
     */
    private static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\n360/index.m3u8?t=new\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720\n720/index.m3u8?t=new\n";
    /**
     * Every variant playlist has two 4-second segments, which is where the expected media URL list
     * size of 2 comes from.
     */
    private static final String MEDIA = "#EXTM3U\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n";
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // A dispatcher instead of queued responses, because the extractors fetch several URLs in
        // an order the test does not fix; any path not matched gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("master.m3u8")) return new MockResponse().setBody(MASTER);
                if (path.contains("index.m3u8")) return new MockResponse().setBody(MEDIA);
                if (path.startsWith("/watch")) return new MockResponse().setBody(hlsPage());
                // The player arguments hold one srcSet entry, a 720p MP4, which gives the single
                // item and the _720p file name in the embed test.
                if (path.startsWith("/embed")) return new MockResponse().setBody("<script>window.player_args.push({\"plugins\":{\"poster\":\"p.jpg\"},"
                        + "\"src\":[{\"type\":\"multi-progressive\",\"codec\":\"h264\",\"srcSet\":[{\"url\":\"https://cdn.example/720.mp4\",\"type\":\"video/mp4\",\"label\":\"720p\"}]}]});</script>");
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** A page whose video lists its adaptive HLS source, in the shape the HLS-source extractor reads. */
    private String hlsPage() {
        // Built from server.url, so it can only be called once startServer has run, and the source
        // always points at this test's dispatcher.
        return "<html><head><title>Clip</title></head><body><video>"
                + "<source src=\"" + server.url("/abc/master.m3u8") + "\" type=\"application/vnd.apple.mpegurl\" title=\"Auto\">"
                + "</video></body></html>";
    }

    /** The page open in a new tab of the browser's tab group: the client's history update makes the page's cache. */
    private BaseWebView tabAt(String pageUrl) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewGroup tabs = new WebViewGroup(screen, null);
        screen.setContentView(tabs);
        tabs.setWorkScope(CoroutineScopeKt.MainScope());
        tabs.setParsingFlow(StateFlowKt.MutableStateFlow(false));
        BaseWebView view = tabs.obtainWebView(tabs.createLabel(null));
        view.loadUrl(pageUrl);
        // Robolectric's WebView loads nothing, so the client's history callback is called by hand
        // with the same URL that loadUrl was given.
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, pageUrl, false);
        return view;
    }

    private List<DownloadItem> parse(String pageUrl, String html, int expected) throws InterruptedException {
        BaseWebView view = tabAt(pageUrl);
        ((WebJsBridge) shadowOf(view).getJavascriptInterface("ADAPTATION_HOLDER")).handleSinglePlayWebsite(html);
        UrlDataCache cache = view.getCurUrlDataCache();
        // Waits up to about five seconds for at least the expected count, idling the main looper
        // so results posted by the extractor's background work land in the cache.
        for (int i = 0; i < 100 && cache.currentCache.getItems().size() < expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Adapter mode shows that a site extractor, not the generic sniffing, filled the cache.
        assertTrue(cache.isAdapterMode());
        return cache.getCacheData();
    }

    @Test
    public void inlineSourceInThePageScriptBecomesOneItem() throws Exception {
        String html = "<html><head><title>Clip</title></head><body><script>"
                + "$(\"#bigVideo\").append(\"<source src='https://cdn.example/v/1.mp4' type='video/mp4' />\");</script></body></html>";
        // The page URL's host picks the extractor; the page title "Clip" and the source's .mp4
        // make the file name Clip.mp4.
        List<DownloadItem> items = parse("https://xxvidsx.com/video/1", html, 1);
        assertEquals(1, items.size());
        assertEquals("https://cdn.example/v/1.mp4", items.get(0).getUrl());
        assertEquals("Clip.mp4", items.get(0).getFileName());
    }

    @Test
    public void adaptiveHlsSourceBecomesOneItemPerVariant() throws Exception {
        // MASTER lists two variants, so two items are awaited.
        List<DownloadItem> items = parse("https://www.xxxbp.tv/videos/1", hlsPage(), 2);
        assertEquals(2, items.size());
        // Newest first: the 720p variant leads.
        assertEquals(server.url("/abc/720/index.m3u8?t=new").toString(), items.get(0).getUrl());
        // The two segments of the variant playlist.
        assertEquals(2, items.get(0).getMediaUrlList().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playerConfigTheWebViewEvaluatesBecomesItsItems() throws Exception {
        String page = "https://sexalarab.com/videos/1";
        BaseWebView view = tabAt(page);
        ((WebJsBridge) shadowOf(view).getJavascriptInterface("ADAPTATION_HOLDER"))
                .handleSinglePlayWebsite("<html><head><title>Clip</title></head><body><script>var player = kt_player('kt_player', '/player/', '100%', '100%', flashvars);</script></body></html>");
        shadowOf(Looper.getMainLooper()).idle();
        // For this player page the extractor asks the WebView to evaluate player.conf instead of
        // reading the HTML; the looper is idled first so that request is actually issued.
        assertEquals("player.conf", shadowOf(view).getLastEvaluatedJavascript());

        // The page answers with its player's configuration.
        ((ValueCallback<String>) shadowOf(view).getLastEvaluatedJavascriptCallback()).onReceiveValue(
                "{\"video_title\":\"Clip\",\"video_url\":\"https://cdn.example/kt_480.mp4\",\"video_url_text\":\"480p\","
                        + "\"video_alt_url\":\"https://cdn.example/kt_720.mp4\",\"video_alt_url_text\":\"720p\"}");
        UrlDataCache cache = view.getCurUrlDataCache();
        for (int i = 0; i < 100 && cache.getCacheData().size() < 2; i++) Thread.sleep(50);
        assertEquals(2, cache.getCacheData().size());
        // Item 1 comes from the alt URL labelled 720p; the file name joins video_title and the
        // label text: Clip + _720p + .mp4.
        assertEquals("Clip_720p.mp4", cache.getCacheData().get(1).getFileName());
    }

    @Test
    public void pageWithoutVideoHandsTheButtonBackToSniffing() throws Exception {
        BaseWebView view = tabAt("https://www.xxxbp.tv/videos/2");
        UrlDataCache cache = view.getCurUrlDataCache();
        ((WebJsBridge) shadowOf(view).getJavascriptInterface("ADAPTATION_HOLDER")).handleSinglePlayWebsite("<html><body>no video</body></html>");
        // Common mode is the generic sniffing that the download button falls back to.
        for (int i = 0; i < 100 && !cache.isCommonMode(); i++) Thread.sleep(50);
        assertTrue(cache.isCommonMode());
        assertTrue(cache.getCacheData().isEmpty());
    }

    @Test
    public void pageStateJsonGivesItsMp4Qualities() throws Exception {
        String html = "<html><body><script>window.initials = {\"videoEntity\":{\"title\":\"Clip\",\"thumbBig\":\"https://cdn.example/t.jpg\",\"duration\":10},"
                + "\"videoControlsBlock\":{\"sources\":{\"mp4\":{\"480p\":\"https://cdn.example/480p.mp4\"}}}};</script></body></html>";
        // The mp4 map under videoControlsBlock.sources holds one quality, 480p, so one item named
        // from the title and that quality: Clip_480p.mp4.
        List<DownloadItem> items = parse("https://xhamster.com/videos/clip-1", html, 1);
        assertEquals(1, items.size());
        assertEquals("https://cdn.example/480p.mp4", items.get(0).getUrl());
        assertEquals("Clip_480p.mp4", items.get(0).getFileName());
    }

    @Test
    public void embeddedPlayerArgumentsBecomeTheirMp4Items() throws Exception {
        // The player's iframe is looked for by the site's bare host in its src.
        String html = "<html><head><title>Clip</title></head><body><iframe src=\"" + server.url("/embed/tukif.com/1") + "\"></iframe></body></html>";
        // The iframe's src path, /embed/ plus the page's bare host, is what lets the extractor
        // find the player; the server answers it with the embed body.
        List<DownloadItem> items = parse("https://tukif.com/video/1", html, 1);
        assertEquals(1, items.size());
        assertEquals("https://cdn.example/720.mp4", items.get(0).getUrl());
        assertEquals("Clip_720p.mp4", items.get(0).getFileName());
    }

    @Test
    public void expiredStreamIsRefreshedFromItsPage() {
        NovaTask task = new NovaTask();
        // fromUrl points at /watch, which serves hlsPage, so the refresh reads the page again and
        // reaches the master playlist through it.
        task.setFromUrl(server.url("/watch/1").toString());
        task.setSourceUrl("https://old.example/abc/index.m3u8?t=old");
        task.setM3u8(true);

        MultiM3u8SourceInVideoExtractor.INSTANCE.refreshTaskUrl(task);

        // The new source is the 360p variant, the first listed in MASTER, and its two segments
        // fill the media URL list.
        assertEquals(server.url("/abc/360/index.m3u8?t=new").toString(), task.getSourceUrl());
        assertEquals(2, task.getMediaUrlList().size());
        assertTrue(task.isSourceUrlRefreshed());
    }
}
