/*
 * Robolectric tests that feed LinkActivity.downloadLink URLs from a MockWebServer, which returns
 * either a video or an HTML content type. A media response should end in a fragment tagged
 * "MyBottomSheet". A page response should start MainActivity carrying the page URL. Pasting the
 * same media link twice should replace the sheet's data list and leave its loading view hidden.
 * Each check waits through waitFor, because the link handling finishes off the test thread.
 */
package detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import app.download.ui2.TaskListDialog;
import org.robolectric.RuntimeEnvironment;
import free.video.downloader.converter.music.main.MainActivity;
import free.video.downloader.converter.music.view.activity.LinkActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Pending: needs the screen knot (BaseActivity, app.dialog.GuideDialog) in the build. */
@RunWith(RobolectricTestRunner.class)
public class LinkDetectorTest {

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all, and returns quietly on
     * timeout, so the assertion that follows reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Lets tasks posted to the main looper run between checks, such as the UI work that
            // adds the sheet.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void mediaLinkShowsResultSheetAndPageLinkOpensBrowser() throws Exception {
        MockWebServer server = new MockWebServer();
        // MockWebServer answers requests in enqueue order: the first downloadLink call gets this
        // video body, and the second gets the HTML.
        server.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4").setBody("0123456789"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").setBody("<html></html>"));
        server.start();
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class,
                new Intent().putExtra("type_key", "TikTok")).setup().get();

        activity.downloadLink(server.url("/clip.mp4").toString());
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MyBottomSheet") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MyBottomSheet"));

        String page = server.url("/page").toString();
        activity.downloadLink(page);
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity on the next
        // line takes it out for inspection.
        waitFor(() -> Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent browser = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(page, browser.getStringExtra(MainActivity.IntentLauncher.EXTRA_FROM_URL));
        server.shutdown();
    }

    /** A link whose parse has ended: the sheet, opened or refreshed by a second paste, shows no loading view. */
    @Test
    public void aFinishedResultLeavesTheSheetWithoutItsLoadingView() throws Exception {
        MockWebServer server = new MockWebServer();
        // One video response for each of the two downloadLink calls below.
        for (int i = 0; i < 2; i++) server.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4").setBody("0123456789"));
        server.start();
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class,
                new Intent().putExtra("type_key", "TikTok")).setup().get();
        String link = server.url("/clip.mp4").toString();
        activity.downloadLink(link);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MyBottomSheet") != null);
        TaskListDialog sheet = (TaskListDialog) activity.getSupportFragmentManager().findFragmentByTag("MyBottomSheet");
        // Holds this reference so that an identity comparison can show the second result installed
        // a new list object.
        java.util.List<?> first = sheet.getDataList();
        activity.downloadLink(link);
        waitFor(() -> sheet.getDataList() != first);
        assertFalse(sheet.getDataList() == first);
        // After a finished parse, the refreshed sheet must have its loading view hidden.
        assertFalse(sheet.getBinding().loadingView.isShown());
        server.shutdown();
    }
}
