/*
 * Drives LinkActivity under Robolectric, from a copied link to a task in NovaDownloader. A local
 * MockWebServer answers every request with the same ten-byte video/mp4 body. The clipboard holds a
 * link to that server, and the test taps the first pager page's second button, then the bottom
 * sheet's OK, until the engine lists a task for that link. Because the engine and its database are
 * process singletons, the first test waits for the engine's coroutine children to end, then
 * deletes its task, drains the main looper and closes the database, so later tests start from a
 * clean state. The second test opens the screen from home and checks and closes the site's guide
 * dialog.
 */
package free.video.downloader.converter.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.MediaInfoDatabase;
import free.video.downloader.converter.music.R;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import static testutil.Waits.await;

/** A link pasted on a site's link screen is probed on the (local) server, offered and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class LinkActivityTest {

    @Test
    public void pastedLinkIsOfferedThenDownloaded() throws Exception {
        MockWebServer server = new MockWebServer();
        // The dispatcher ignores the path and method, so every request the app makes for the link
        // gets the same 10-byte mp4 answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "video/mp4").setBody("0123456789");
            }
        });
        // Port 0 lets the system choose a free port, and server.url below builds the link with
        // that port on 127.0.0.1.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String link = server.url("/clip.mp4").toString();
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's network permission and the storage ones that the app asks for at its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Storage mounted, as on a device (Aria writes its error log under the external files folder).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));

        // setup() runs create, start and resume before any view is looked up, and "type_key"
        // selects which site's link screen is built.
        ActivityController<LinkActivity> controller = Robolectric.buildActivity(LinkActivity.class,
                new Intent().putExtra("type_key", "TikTok")).setup();
        LinkActivity activity = controller.get();
        // The screen as it lays itself out: its own title bar at the top, no window action bar.
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(0, activity.findViewById(R.id.titleBar).getTop());
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, and a page's
        // holder exists only after a layout pass, hence the wait before the click.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        await(() -> pages.findViewHolderForAdapterPosition(0) != null);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pageSecondButton).performClick();

        // The sheet arrives through the fragment manager rather than at once, so it is polled for
        // by its tag before it is cast and used.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MyBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MyBottomSheet");
        // OK is enabled only some time after the sheet's view exists, and a click on a disabled
        // button would do nothing, so both conditions are awaited.
        await(() -> sheet.getView() != null && sheet.getView().findViewById(R.id.btn_ok).isEnabled());
        sheet.getView().findViewById(R.id.btn_ok).performClick();
        // Matching on the source URL keeps tasks that other tests left in the shared engine from
        // satisfying the wait.
        await(() -> NovaDownloader.INSTANCE.getAllTaskList().stream().anyMatch(t -> link.equals(t.getSourceUrl())));
        controller.pause().stop().destroy();
        // The engine outlives the test (as in NovaDownloaderTest): its work ends, the task goes, a
        // pending LiveData post is delivered and the database singleton is closed.
        await(() -> kotlin.sequences.SequencesKt.none(kotlinx.coroutines.JobKt.getJob(
                NovaDownloader.INSTANCE.getScope().getCoroutineContext()).getChildren()));
        // The matches are copied into a list first, so no deletion happens while the engine's task
        // list is still being streamed.
        NovaDownloader.INSTANCE.getAllTaskList().stream().filter(t -> link.equals(t.getSourceUrl()))
                .collect(java.util.stream.Collectors.toList()).forEach(NovaDownloader.INSTANCE::deleteTask);
        // Delivers the main-thread posts that deleting the task leaves pending, before the
        // database they may touch is closed.
        shadowOf(Looper.getMainLooper()).idle();
        testutil.Engines.closeDatabase();
        server.shutdown();
    }

    /** Opened from the home page for the first time, the screen shows the site's step guide (Facebook's
     * paste guide has two steps, so the third row is hidden), and "Got it" closes it. */
    @Test
    public void firstVisitFromHomeShowsTheSitesGuide() {
        // The "home" entrance marks this as a first visit from the home page, and setup() shows
        // the guide, which ShadowDialog then returns as the latest dialog.
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, new Intent()
                .putExtra("type_key", "Facebook").putExtra("entrance_key", "home")).setup().get();
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(activity.getString(R.string.guide_fb_paste_2),
                ((android.widget.TextView) guide.findViewById(R.id.tvStep2)).getText().toString());
        assertEquals(View.GONE, guide.findViewById(R.id.tvStep3).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.tvStep3Title).getVisibility());
        guide.findViewById(R.id.tvGuideGotIt).performClick();
        // The dismissal goes through the main looper, so it is drained before the dialog is
        // checked as hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());
    }
}
