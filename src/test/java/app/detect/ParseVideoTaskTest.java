/*
 * Starts a local HTTP server with fixed response bodies, runs ParseVideoTask on one of its URLs,
 * and reads what landed in the page's UrlDataCache. sniff() builds the action, the callback and
 * the result handler around one shared cache, runs the task, and then polls the main looper until
 * items appear or parsing finishes. The tests expect a binary body to become one mp4 item, an HTML
 * page to become none, and a master playlist to give one item per variant with that variant's
 * segments.
 */
package app.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.browser.UrlDataCallback;
import app.intercept.ParseResultHandler;
import app.parser.UrlDataAction;
import com.sun.net.httpserver.HttpServer;
import download.DownloadItem;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import parse.load.UrlDataCache;

/** Request sniffing (HEAD, Range, magic bytes, playlists) into the page's cache, on a local server. */
@RunWith(RobolectricTestRunner.class)
public class ParseVideoTaskTest {
    /**
     * The whole body served at /clip; the test expects these 16 bytes alone to be identified as
     * video/mp4.
     */
    private static final byte[] MP4_HEAD = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
    /**
     * Two variants listed by rising bandwidth. The second is 1280x720, and its height gives the
     * "720p" quality checked below.
     */
    private static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720\nhigh/index.m3u8\n";
    /**
     * Both variants serve this same media playlist. Its segment paths are relative, so they
     * resolve against each variant's own directory.
     */
    private static final String VARIANT = "#EXTM3U\n#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n";
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/clip", "application/octet-stream", MP4_HEAD);
        serve("/live/master.m3u8", "application/vnd.apple.mpegurl", MASTER.getBytes("UTF-8"));
        serve("/live/low/index.m3u8", "application/vnd.apple.mpegurl", VARIANT.getBytes("UTF-8"));
        serve("/live/high/index.m3u8", "application/vnd.apple.mpegurl", VARIANT.getBytes("UTF-8"));
        serve("/page", "text/html", "<html></html>".getBytes("UTF-8"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(String path, String type, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", type);
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // A HEAD response is sent with length -1, which means no body, so the task can read
            // the headers without a download; other methods get the full length.
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) exchange.getResponseBody().write(body);
            // Closing the exchange ends the response; without it the client would keep waiting for
            // more data.
            exchange.close();
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private List<DownloadItem> sniff(String path) throws Exception {
        String pageUrl = base + "/watch";
        // The three lambdas are no-op callbacks that only return Unit.
        UrlDataCache cache = new UrlDataCache(null, "page", pageUrl, c -> Unit.INSTANCE, c -> Unit.INSTANCE, (c, b) -> Unit.INSTANCE);
        String url = base + path;
        ParseVideoTask task = new ParseVideoTask(cache, url, pageUrl, url,
                CoroutineScopeKt.MainScope(), new UrlDataAction(cache, 2), new UrlDataCallback(cache, 3),
                new ParseResultHandler(cache));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> task.invoke(scope, cont));
        // Retrofit's callbacks run on the main looper, as on a device.
        for (int i = 0; i < 50 && cache.commonCache.getItems().isEmpty() && !cache.getParseFinished(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The extra 300 ms lets late items, such as the second playlist variant, arrive before the
        // list is copied.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // Copied so the assertions are not affected by later changes to the cache's list.
        return new ArrayList<>(cache.commonCache.getItems());
    }

    @Test
    public void magicBytesMakeAnItem() throws Exception {
        List<DownloadItem> items = sniff("/clip");
        assertEquals(1, items.size());
        assertEquals("video/mp4", items.get(0).getMimeType());
        assertTrue(items.get(0).getName().endsWith(".mp4"));
        // This second sniff builds a new cache, so the empty result comes from /page alone.
        assertTrue(sniff("/page").isEmpty());
    }

    @Test
    public void masterPlaylistGivesOneItemPerVariantWithItsSegments() throws Exception {
        List<DownloadItem> items = sniff("/live/master.m3u8");
        assertEquals(2, items.size());
        // Items keep the master playlist's order, with the low variant first and its relative path
        // resolved to an absolute URL.
        assertEquals(base + "/live/low/index.m3u8", items.get(0).getUrl());
        assertEquals("720p", items.get(1).getQuality());
        // Each variant read down to its segments, which the engine fetches and joins.
        assertEquals(java.util.Arrays.asList(base + "/live/high/seg0.ts", base + "/live/high/seg1.ts"), items.get(1).getMediaUrlList());
    }
}
