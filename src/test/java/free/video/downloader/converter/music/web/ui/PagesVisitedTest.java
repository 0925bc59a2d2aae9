/*
 * Opens MainActivity's browser fragment against a local MockWebServer. visit loads a URL and then
 * fires the web view clients' callbacks itself, because Robolectric's WebView does not fetch or
 * render pages. The history test checks that stored visits reach the web history table,
 * HistoryRepository's recent list and HistoryActivity. It also checks that a row reopens the page
 * in MainActivity and that the clear dialog empties all three. The bookmark test saves a page from
 * the More popup, then opens BookmarkActivity for a result and passes that result back so the page
 * loads again.
 */
package free.video.downloader.converter.music.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Waits.await;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import app.history.HistoryItem;
import com.zalsabex.android.mediaprovider.db.HistoryRepository;
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.data.FavoriteBean;
import free.video.downloader.converter.music.history.HistoryActivity;
import free.video.downloader.converter.music.main.MainActivity;
import free.video.downloader.converter.music.model.NovaDatabase;
import free.video.downloader.converter.music.ui.bookmark.BookmarkActivity;
import free.video.downloader.converter.music.web.webview.WebViewGroup;
import java.util.Collections;
import java.util.List;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Pages visited in the browser reach the history screen and, from the More popup, the bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class PagesVisitedTest {

    /**
     * No dispatcher or responses are set; the server only supplies real local URLs for the tabs to
     * load.
     */
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept as a controller, so tearDown can run the activity's lifecycle to its end.
     */
    private ActivityController<MainActivity> main;
    private WebFragment fragment;
    /**
     * The fragment's tab group, whose current web view each visit drives.
     */
    private WebViewGroup tabs;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openBrowser() throws Exception {
        // Port 0 gives each test a free port on 127.0.0.1.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("channel_from", "channel_home")).setup();
        fragment = (WebFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        tabs = fragment.getBinding().webViewGroup;
        // The saved tabs load off the main thread; with none saved, a first tab as closing the last one makes it.
        for (int i = 0; i < 40 && tabs.getCurrentLabel() == null; i++) {
            // Saved tabs arrive off the main thread, so the check runs up to 40 times, 50 ms
            // apart, draining the main looper each time.
            Thread.sleep(50);
            idle();
        }
        // If no tab appeared, one is made on about:blank and selected, so that currentWebView is
        // never null below.
        if (tabs.getCurrentLabel() == null) tabs.selectLabel(WebViewGroup.Companion.addLabel(tabs, "about:blank", null));
    }

    @After
    public void tearDown() throws Exception {
        main.pause().stop().destroy();
        server.shutdown();
    }

    /** Loads the page as the address bar does; the web view's clients get its start, history entry, title and end. */
    private String visit(String path) {
        String url = server.url(path).toString();
        // Entering the URL as the address bar would; the looper is then drained so the tab picks
        // it up.
        fragment.loadUrl(url, null);
        idle();
        WebView view = tabs.currentWebView();
        // The callbacks are fired in a browser's order — start, history update, title, finish — so
        // the title is known before the page finishes.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, url, false);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Page " + path);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        idle();
        return url;
    }

    private String loadedUrl() {
        // The last URL passed to the current tab's web view, which is what reopening from history
        // or bookmarks must change.
        return shadowOf(tabs.currentWebView()).getLastLoadedUrl();
    }

    private int stored() {
        // Counts the rows in the web history table, which is written apart from the in-memory
        // recent list.
        return MediaInfoDatabase.Companion.getInstance(context).webHistoryDao().getAll().size();
    }

    private void waitForStored(int count) throws InterruptedException {
        // Writes are asynchronous, so the count is polled up to 100 times, 50 ms apart. The final
        // assertEquals turns a timeout into a clear mismatch.
        for (int i = 0; i < 100 && stored() != count; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(count, stored());
    }

    @Test
    public void visitedPagesAreListedInHistoryOpenedFromARowAndCleared() throws Exception {
        // Both the in-memory list and the table are emptied, so the counts below start from zero.
        HistoryRepository.INSTANCE.setRecentList(Collections.emptyList());
        MediaInfoDatabase.Companion.getInstance(context).webHistoryDao().clearAll();
        String first = visit("/first");
        String second = visit("/second");
        // Two visits to different paths give two stored rows.
        waitForStored(2);
        // Each visit's row keeps the title that its page received before the visit was stored.
        await(() -> HistoryRepository.INSTANCE.getRecentList().stream().allMatch(row -> row.getTitle().startsWith("Page ")));

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
        // The adapter lists visits oldest first, which is why /first is at index 0.
        List<HistoryItem> rows = history.getHistoryAdapter().getItems();
        assertEquals(2, rows.size());
        assertEquals(first, rows.get(0).getUrl());
        assertEquals(second, rows.get(1).getUrl());
        assertEquals("Page /first", rows.get(0).getTitle());

        ((RecyclerView) history.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Tapping a row starts MainActivity with the page and finishes the history screen.
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(history.isFinishing());
        // The intent is delivered to the running MainActivity, as a singleTop relaunch would be.
        main.newIntent(open);
        idle();
        assertEquals(first, loadedUrl());

        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
        // The play icon opens the dialog whose clear button is pressed next.
        again.getBinding().playIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearButton).performClick();
        idle();
        RecyclerView.Adapter<?> shown = again.getBinding().recyclerView.getAdapter();
        // After clearing, the list shows the empty adapter's content.
        assertEquals(again.getEmptyAdapter().getItemCount(), shown.getItemCount());
        assertTrue(HistoryRepository.INSTANCE.getRecentList().isEmpty());
        // The clear also removes the stored rows, which is checked with the same polling.
        waitForStored(0);
    }

    @Test
    public void pageBookmarkedFromTheMorePopupIsListedAndOpensAgain() throws Exception {
        String page = visit("/bookmarked");
        fragment.getBinding().ivTopMore.performClick();
        // The popup's activity_row is the control that saves the current page to the favourites
        // DAO.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.activity_row).performClick();
        List<FavoriteBean> saved = NovaDatabase.Companion.getInstance(context).getDao().getAll();
        assertEquals(page, saved.get(0).getUrl());
        assertEquals("Page /bookmarked", saved.get(0).getTitle());

        // Moving to another page means a later load of the bookmark is a real change.
        visit("/elsewhere");
        fragment.getBinding().ivTopMore.performClick();
        // The popup's history_row starts BookmarkActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.history_row).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(BookmarkActivity.class.getName(), request.intent.getComponent().getClassName());
        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class, request.intent).setup().visible().get();
        ((RecyclerView) bookmarks.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // BookmarkActivity's result code and intent are handed back to MainActivity, as the system
        // would return them.
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(bookmarks).getResultCode(), shadowOf(bookmarks).getResultIntent());
        idle();
        assertEquals(page, loadedUrl());
        // Deleting the bookmark keeps the favourites table empty for later tests.
        NovaDatabase.Companion.getInstance(context).getDao().delete(saved.get(0));
    }
}
