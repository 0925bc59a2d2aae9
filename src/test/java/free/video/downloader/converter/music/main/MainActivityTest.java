/*
 * Runs the browser activity under Robolectric the way a user does. startBrowser builds
 * MainActivity from an intent and waits for the web fragment's first tab. typeInAddressBar drives
 * the separate SearchActivity and feeds its result back, and lastLoaded reads the current
 * WebView's last URL. Tabs live in a label database, and the download engine and the search-engine
 * preference are process-wide, so tearDown destroys the activity, deletes every tab not in
 * savedTabs and resets the engine choice. The download tests serve pages and media from a local
 * MockWebServer and end the engine's work before deleting their tasks.
 */
package free.video.downloader.converter.music.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.common.SearchEngines;
import app.databinding.ItemCardBinding;
import app.databinding.LayoutNativeHomepageBinding;
import app.databinding.WebFragmentBinding2;
import app.download.ui2.DownloadInfoView;
import app.download.ui2.TaskListDialog;
import app.intercept.ParseResultHandler;
import app.media2.DownloadSource;
import app.sites.AutoCompleteAdapter;
import app.webview2.PageDetectionTest;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.MediaInfoDatabase;
import com.synerix.android.downloader.db.task.NovaTask;
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity;
import download.DownloadItem;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.data.db.LabelBeanDao;
import free.video.downloader.converter.music.data.db.LabelBeanDatabase;
import free.video.downloader.converter.music.message.FirebaseCloudMessageService;
import free.video.downloader.converter.music.view.activity.SearchActivity;
import free.video.downloader.converter.music.web.ui.WebFragment;
import free.video.downloader.converter.music.web.webview.WebViewGroup;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import media.info.db.MergeStatus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import parse.load.UrlDataCache;
import sheet.TabListSheet;
import static testutil.Waits.await;

/** The browser screen as a user drives it (address bar, search, tabs) and as a push notification opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by startBrowser; tearDown destroys it only when a test started the browser.
     */
    private ActivityController<MainActivity> controller;
    /** The tabs saved before this test (label_db outlives a test): the others are this test's. */
    private final Set<String> savedTabs = new HashSet<>();

    /**
     * The tab database is one instance for the process, which is why tabs are diffed against
     * savedTabs rather than wiped.
     */
    private static LabelBeanDao tabs() {
        return LabelBeanDatabase.Companion.getInstance().labelBeanDao();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // Only tabs whose ids were not recorded before the activity was built are deleted, so tabs
        // saved before the test survive.
        for (LabelData tab : tabs().getAll()) if (!savedTabs.contains(tab.id)) tabs().delete(tab);
        // Writes the empty engine name back, so a choice made by one test, such as Bing, does not
        // carry into the next.
        chooseEngine("");
    }

    /**
     * Writes the preference the engine picker saves, then pushes SearchEngines' current selection
     * into its LiveData so observers of the LiveData pick up the choice.
     */
    private static void chooseEngine(String engine) {
        RuntimeEnvironment.getApplication().getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                .edit().putString("user_pref_search_engine", engine).apply();
        SearchEngines.INSTANCE.getEngineLiveData().setValue(SearchEngines.INSTANCE.getSelectedSearchEngine());
    }

    private WebFragment startBrowser() {
        // channel_home is the channel StartupActivity's intent carries, which makes the browser
        // open on its home page (see typedUrlLoadsInWebView).
        return startBrowser(new Intent().putExtra("channel_from", "channel_home"));
    }

    private WebFragment startBrowser(Intent intent) {
        // Records the tabs that exist before this activity is built, so tearDown can tell them
        // apart from tabs this test creates.
        for (LabelData tab : tabs().getAll()) savedTabs.add(tab.id);
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        controller.setup();
        WebFragment web = (WebFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        // Polls until the group has a current label, so every caller can assume the current
        // WebView exists.
        await(() -> web.getBinding().webViewGroup.getCurrentLabel() != null);
        return web;
    }

    /** Types into the search screen that the address bar opens, and hands its result back. */
    private void typeInAddressBar(WebFragment web, String text) {
        web.getBinding().tvSearch.performClick();
        // The address bar does not edit in place: its click starts SearchActivity, which
        // Robolectric records instead of launching, so the test builds that activity itself from
        // the recorded intent.
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        search.dataBinding.searchInput.setText(text);
        search.dataBinding.go.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Delivers the search screen's result intent back to MainActivity as the framework would,
        // then idles the main looper so the posted load runs.
        shadowOf(controller.get()).receiveResult(open, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastLoaded(WebFragment web) {
        // Reads the shadow of the group's current WebView, so after a tab switch it reports the
        // new tab's page.
        WebView view = web.getBinding().webViewGroup.currentWebView();
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void typedUrlLoadsInWebView() {
        WebFragment web = startBrowser();
        // The start (StartupActivity's intent, channel_home) shows the home page; the status-bar
        // spacer starts at the window's top and the top bar follows it.
        assertEquals(Boolean.TRUE, web.webViewModel().getHomeVisible().getValue());
        View statusBar = web.getBinding().statusBar;
        int[] spacer = new int[2];
        int[] topBar = new int[2];
        statusBar.getLocationInWindow(spacer);
        web.getBinding().topBar.getLocationInWindow(topBar);
        // The spacer sits at y 0 and the top bar begins exactly at the spacer's height; a 24 px
        // spacer, for example, puts the top bar at y 24.
        assertEquals(0, spacer[1]);
        assertEquals(statusBar.getHeight(), topBar[1]);
        typeInAddressBar(web, "example.com/page");
        assertEquals("https://example.com/page", lastLoaded(web));
        assertEquals(Boolean.FALSE, web.webViewModel().getHomeVisible().getValue());
    }

    @Test
    public void loadedPageCoversTheHomePageAndBackForwardAndHomeMoveThroughIt() {
        WebFragment web = startBrowser();
        WebFragmentBinding2 screen = web.getBinding();
        assertEquals(View.VISIBLE, screen.homepageView.getVisibility());
        WebView view = null;
        for (String page : new String[] {"example.com/a", "example.com/b"}) {
            typeInAddressBar(web, page);
            // The web view's part: each loaded page becomes its history's last entry.
            view = screen.webViewGroup.currentWebView();
            // Robolectric's WebView does not build history from loadUrl, so each loaded URL is
            // pushed by hand, giving the back and forward buttons history to act on.
            shadowOf(view).pushEntryToHistory(lastLoaded(web));
        }
        assertEquals(View.GONE, screen.homepageView.getVisibility());
        // The tab counter shows the number of tabs in the group as text.
        assertEquals(String.valueOf(screen.webViewGroup.getLabelList().size()), screen.countText.getText().toString());
        screen.ivBack.performClick();
        // Each button click reaches the current WebView exactly once.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        screen.ivNext.performClick();
        assertEquals(1, shadowOf(view).getGoForwardInvocations());
        screen.ivHome.performClick();
        // The home page comes back over the loaded page only after the main looper runs the work
        // that Home posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.homepageView.getVisibility());
    }

    /** The home page: the recommended sites fill its grid (a tap opens one), its links stand apart. */
    @Test
    public void homePageGridShowsTheRecommendedSitesAndOpensATappedOne() {
        WebFragment web = startBrowser();
        LayoutNativeHomepageBinding home = web.getBinding().homepageView.dataBinding;
        Rect icon = new Rect();
        Rect clear = new Rect();
        // Hit rects are in the parent's coordinates, so the icon and the clear link are compared
        // there and must not overlap.
        home.homeView.getHitRect(icon);
        home.tvRecentlyClear.getHitRect(clear);
        assertFalse(Rect.intersects(icon, clear));
        // The grid fills asynchronously; the test waits for all eight sites, then checks that the
        // grid starts below the clear link.
        await(() -> home.rvRecommend.getChildCount() == 8);
        assertTrue(home.rvRecommend.getTop() >= clear.bottom);
        // The fifth site, Vimeo, has no downloader screen of its own: it loads in the browser.
        home.rvRecommend.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://vimeo.com/", lastLoaded(web));
    }

    /** Private mode from the More popup's check: on, then off again. */
    @Test
    public void privateModeSwitchesFromTheMorePopup() {
        WebFragment web = startBrowser();
        for (boolean on : new boolean[] {true, false}) {
            web.getBinding().ivTopMore.performClick();
            // The More popup is built anew on every click, so each round looks up the check box in
            // the latest popup.
            View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.private_check);
            // The background's current drawable is kept, so the test can prove that the box's look
            // changes with the mode.
            Drawable shown = box.getBackground().getCurrent();
            box.performClick();
            // Advances a second of main-looper time so that delayed work from the toggle runs
            // before the shared private-mode value is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Private mode is a single LiveData on the companion, shared by all tabs; the second
            // round switches it off again, leaving it off for later tests.
            assertEquals(on, WebViewGroup.Companion.getPrivateMode().getValue());
            assertNotSame(shown, box.getBackground().getCurrent());
        }
    }

    @Test
    public void typedWordsSearchWithTheChosenEngine() {
        WebFragment web = startBrowser();
        // The user's engine as the picker saves it (SearchEngineDialogTest runs the picker itself).
        chooseEngine("Bing");
        typeInAddressBar(web, "funny cats");
        // The typed words are not a URL, so they go into the chosen engine's search URL, with the
        // space encoded as +.
        assertEquals("https://www.bing.com/search?q=funny+cats", lastLoaded(web));
    }

    @Test
    public void searchScreenSuggestsAnEarlierSearchAndReturnsIt() {
        WebFragment web = startBrowser();
        // This first search puts "quokka videos" into the history that the search screen's
        // suggestions come from.
        typeInAddressBar(web, "quokka videos");
        web.getBinding().tvSearch.performClick();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        search.dataBinding.searchInput.setText("quok");
        AutoCompleteAdapter suggestions = (AutoCompleteAdapter) search.dataBinding.searchInput.getAdapter();
        // Suggestions are filtered asynchronously; the test waits until the first entry is the
        // earlier search.
        await(() -> suggestions.getCount() > 0 && "quokka videos".equals(suggestions.getItem(0)));
        // Calls the item-click listener directly for position 0 with null views, so the listener
        // must work from the position alone.
        search.dataBinding.searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(controller.get()).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // This test chooses no engine, so the suggestion is searched with the Google URL form.
        assertEquals("https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=quokka+videos", lastLoaded(web));
    }

    /** The tab sheet's row of a tab: row 0 is the home row, then one a tab in the group's order (title, close mark). */
    private ViewGroup tabRow(WebFragment web, LabelData tab) {
        // Each call clicks the tabs button and so opens the sheet anew; the sheet is then found by
        // its tag, WebTap.
        web.getBinding().ivTabs.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabListSheet sheet = (TabListSheet) web.getChildFragmentManager().findFragmentByTag("WebTap");
        // The first child of the sheet's root holds the rows; row 0 is the home row, so the tab at
        // index i in the group is row i + 1, e.g. the group's first tab is row 1.
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.getView()).getChildAt(0);
        // A tab not in the group gives indexOf -1, which lands on the home row.
        return (ViewGroup) rows.getChildAt(1 + web.getBinding().webViewGroup.getLabelList().indexOf(tab));
    }

    @Test
    public void pageOpensNewTabThenTabsSwitchAndClose() {
        WebFragment web = startBrowser();
        WebViewGroup group = web.getBinding().webViewGroup;
        typeInAddressBar(web, "https://example.com/a");
        LabelData first = group.getCurrentLabel();
        // Counted after the first page loads, so the new window's tab is the only difference.
        int count = tabs().getAll().size();

        // The page opens a window (target=_blank): the browser gives it a new tab.
        WebView page = group.currentWebView();
        // onCreateWindow gets a message whose obj is the WebViewTransport; the browser must put
        // the new tab's WebView into it and send the message, as a real WebView expects.
        WebView.WebViewTransport transport = page.new WebViewTransport();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // isDialog false and isUserGesture true, as a user's tap on a target=_blank link gives.
        shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, msg);
        shadowOf(Looper.getMainLooper()).idle();
        LabelData opened = group.getCurrentLabel();
        assertTrue(opened != first);
        assertEquals(group.currentWebView(), transport.getWebView());
        assertEquals(count + 1, tabs().getAll().size());

        // Child 0 of a row is the title, and tapping it switches to that tab.
        tabRow(web, first).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, group.getCurrentLabel());

        // Child 1 is the close mark, which removes the opened tab from both the group and the tab
        // database.
        tabRow(web, opened).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, tabs().getAll().size());
        assertTrue(!group.getLabelList().contains(opened));
    }

    /** A data message through the app's messaging service: the intent its notification opens. */
    private static Intent pushNotificationIntent(String action, String data) {
        // The service reads action and data from the intent's extras, as if they came from a data
        // message.
        Intent push = new Intent().putExtra("action", action).putExtra("data", data);
        Robolectric.buildService(FirebaseCloudMessageService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Takes the last posted notification; its PendingIntent's saved intent is what tapping the
        // notification would start.
        return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void pushWithOpenUrlOpensThatPage() {
        // For open_url, MainActivity starts WebViewActivity instead of loading the page in its own
        // tab.
        startBrowser(pushNotificationIntent("open_url", "https://example.com/news"));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // WebViewActivity's WebView is the first child of its content view.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/news", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pushWithDownloadUrlLoadsItInTheBrowser() {
        WebFragment web = startBrowser(pushNotificationIntent("download_url", "https://example.com/clip.mp4"));
        // A download_url is loaded in the browser tab, and asynchronously, so the test waits for
        // it.
        await(() -> "https://example.com/clip.mp4".equals(lastLoaded(web)));
    }

    @Test
    public void sharedLinkOpensInTheBrowser() {
        // The extras StartupActivity puts for a SEND intent.
        WebFragment web = startBrowser(new Intent().putExtra("out_link", "check this https://example.com/shared")
                .putExtra("action_type", Intent.ACTION_SEND).putExtra("channel_from", "channel_home"));
        // The current WebView may still be null while the first tab is set up, so it is checked
        // before lastLoaded reads it.
        await(() -> web.getBinding().webViewGroup.currentWebView() != null
                && "https://example.com/shared".equals(lastLoaded(web)));
    }

    /**
     * The body served for every .mp4 request.
     */
    private static final byte[] MP4_HEAD = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};

    private static NovaTask pageTask(String base) {
        // Returns the first engine task whose source URL starts with the local server's base, or
        // null; engine tasks are process-wide, and the base with its port keeps other tests' tasks
        // out.
        for (NovaTask task : NovaDownloader.INSTANCE.getAllTaskList()) if (task.getSourceUrl().startsWith(base)) return task;
        return null;
    }

    /** A local server for a page and its media, and the engine ready to download from it. */
    private static MockWebServer serve(Dispatcher dispatcher) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        // Port 0 lets the system pick a free port, which getPort reads later.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Readies the download engine before any task is created.
        testutil.Engines.setUp();
        return server;
    }

    /** The engine is one object for the process: its work ends before this page's tasks go. */
    private static void endDownloads(MockWebServer server) throws Exception {
        String base = "http://127.0.0.1:" + server.getPort();
        // Waits until the engine has settled, then deletes this server's tasks one at a time until
        // none is left.
        await(testutil.Engines::settled);
        while (pageTask(base) != null) NovaDownloader.INSTANCE.deleteTask(pageTask(base));
        shadowOf(Looper.getMainLooper()).idle(); // a LiveData's post left pending blocks its later posts
        // The engine's database singleton would outlive this test's files.
        testutil.Engines.closeDatabase();
        server.shutdown();
    }

    /** Opens the page from the address bar, then what the WebView does with it: its history entry, which makes the page's cache. */
    private WebFragment openPage(String page) {
        WebFragment web = startBrowser();
        typeInAddressBar(web, page);
        WebView view = web.getBinding().webViewGroup.currentWebView();
        // Reports the visit to the client by hand because the shadow WebView does not; that report
        // is what makes the cache the page's media go into.
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, page, false);
        return web;
    }

    /** Taps the download button: the sheet lists the page's media. */
    private static TaskListDialog openSheet(WebFragment web) {
        web.getBinding().downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by its tag after idling, once the sheet's fragment transaction has run.
        return (TaskListDialog) web.getChildFragmentManager().findFragmentByTag("MyBottomSheet");
    }

    @Test
    public void aFileThePageHandsOnWithoutANameHeaderIsOffered() {
        WebFragment web = startBrowser();
        typeInAddressBar(web, "example.com/files");
        WebView view = web.getBinding().webViewGroup.currentWebView();
        // The null content disposition is the missing name header, so the file must be offered
        // from its URL and mime type alone, in a DownloadInfoView dialog.
        shadowOf(view).getDownloadListener().onDownloadStart("https://example.com/files/clip.mp4", "", null, "video/mp4", 1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadInfoView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoOnPageDownloadsFromTheSheet() throws Exception {
        MockWebServer server = serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path ending in .mp4 gets MP4_HEAD, and every other path gets the page with
                // its two video tags.
                if (request.getPath().endsWith(".mp4")) return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(MP4_HEAD));
                return new MockResponse().setHeader("Content-Type", "text/html").setBody("<video src=a.mp4></video><video src=b.mp4></video>");
            }
        });
        String base = "http://127.0.0.1:" + server.getPort();
        try {
            String page = base + "/watch";
            WebFragment web = openPage(page);
            UrlDataCache cache = web.getBinding().webViewGroup.getCurUrlDataCache();
            // The page's two videos, as the request sniffing reports them into that cache (ParseResultHandler).
            for (String video : new String[] {"/a.mp4", "/b.mp4"}) {
                DownloadItem item = new DownloadItem(base + video);
                // The item lists its own URL as its one media URL.
                item.getUrlList().add(item.getUrl());
                item.setMimeType("video/mp4");
                item.setFileType(1);
                item.setFromUrl(page);
                // A new handler is used for each item, but both write into the same page cache,
                // which after idling holds 2 entries.
                new ParseResultHandler(cache).start(false, DownloadSource.OTHERS, item, item.getUrl(), new HashMap<>(), "video/mp4");
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, cache.getCacheData().size());
            // The button and its count show whole at the screen's edge.
            View button = web.getBinding().downloadButton;
            View count = button.findViewById(R.id.download_btn_progress_process);
            // The button's right edge must not pass its parent's width, and the count's right edge
            // must stay inside the button.
            assertTrue(button.getX() + button.getWidth() <= ((View) button.getParent()).getWidth());
            assertTrue(count.getRight() <= button.getWidth());

            TaskListDialog sheet = openSheet(web);
            // Confirming hands the sheet's media to the engine, which works on its own threads,
            // hence the wait for a task.
            sheet.getBinding().btnOk.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The engine holds a task for the page's video.
            await(() -> pageTask(base) != null);
        } finally {
            endDownloads(server);
        }
    }

    /** A page whose video is an HLS media playlist: the WebView's requests are sniffed, the playlist is picked in the sheet, its segments are saved joined. */
    @Test
    public void hlsPlaylistOnPageDownloadsAsItsJoinedSegments() throws Exception {
        byte[] segments = new byte[3000];
        // The cast keeps the low 8 bits, so index i holds i mod 256 and each 1000-byte segment
        // differs; a wrong order or a missing segment fails the final comparison.
        for (int i = 0; i < segments.length; i++) segments[i] = (byte) i;
        MockWebServer server = serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                MockResponse response;
                if (path.equals("/live/index.m3u8")) {
                    response = new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody("#EXTM3U\n"
                            + "#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXTINF:2.0,\nseg2.ts\n#EXT-X-ENDLIST\n");
                } else if (path.startsWith("/live/seg")) {
                    // /live/seg is nine characters, so charAt(9) is the segment digit; seg1.ts,
                    // for example, serves bytes 1000 to 1999.
                    response = new MockResponse().setHeader("Content-Type", "video/mp2t")
                            .setBody(new Buffer().write(segments, (path.charAt(9) - '0') * 1000, 1000));
                } else if (path.equals("/clip.mp4")) {
                    response = new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(MP4_HEAD));
                } else {
                    response = new MockResponse().setHeader("Content-Type", "text/html").setBody("<video src=/live/index.m3u8></video><video src=/clip.mp4></video>");
                }
                // A HEAD answer has the headers alone.
                return "HEAD".equals(request.getMethod()) ? response.setBody("") : response;
            }
        });
        String base = "http://127.0.0.1:" + server.getPort();
        try {
            WebFragment web = openPage(base + "/watch");
            WebView view = web.getBinding().webViewGroup.currentWebView();
            // The page's media requests, as the WebView makes them.
            for (String media : new String[] {"/live/index.m3u8", "/clip.mp4"}) {
                // Each request goes through the client's real shouldInterceptRequest, which runs
                // the sniffing that fills the page's cache.
                shadowOf(view).getWebViewClient().shouldInterceptRequest(view, PageDetectionTest.request(base + media));
            }
            UrlDataCache cache = web.getBinding().webViewGroup.getCurUrlDataCache();
            // Both the playlist and the clip must be sniffed before the sheet opens.
            await(() -> cache.getCacheData().size() == 2);

            TaskListDialog sheet = openSheet(web);
            RecyclerView rows = sheet.getBinding().recyclerView;
            ItemCardBinding playlist = null;
            // Scans the laid-out rows and keeps the one whose item URL ends with the playlist
            // path.
            for (int i = 0; i < rows.getChildCount(); i++) {
                ItemCardBinding row = DataBindingUtil.getBinding(rows.getChildAt(i));
                if (row.item.getUrl().endsWith("/live/index.m3u8")) playlist = row;
            }
            // Its row is named as the other sniffed items are.
            assertTrue(playlist.titleText.getText().toString().endsWith(".mp4"));
            // Tapping the row selects the playlist, so the confirm below downloads it.
            playlist.getRoot().performClick();
            sheet.getBinding().btnOk.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Done means a task exists, its merge is ALL_COMPLETE and the engine has settled, so
            // the file is final before it is read.
            await(() -> pageTask(base) != null && pageTask(base).getMergeStatus() == MergeStatus.ALL_COMPLETE && testutil.Engines.settled());
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                    .openInputStream(app.downloader.MediaStorageCompat.parseToUri(pageTask(base).getLocalUri()))) {
                assertArrayEquals(segments, in.readAllBytes());
            }
        } finally {
            endDownloads(server);
        }
    }
}
