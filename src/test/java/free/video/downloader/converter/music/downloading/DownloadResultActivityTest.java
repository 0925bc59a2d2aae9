/*
 * Runs a real download through the NovaDownloader engine against a throttled local MockWebServer
 * while DownloadResultActivity follows the same source URL. On each wait poll the test samples the
 * progress bar and the speed text, until the finished text shows the completed string. It then
 * checks that the share button became enabled and changed colour. tearDown closes the screen and
 * the server, waits for the engine to settle, deletes the task and closes the engine's database,
 * in that order.
 */
package free.video.downloader.converter.music.downloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.bean.DownloadStatsBean;
import com.synerix.android.downloader.db.task.NovaTask;
import download.DownloadItem;
import free.video.downloader.converter.music.R;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import media.info.db.MergeStatus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import testutil.Engines;
import testutil.Waits;

/** The download result screen (job 12) as a download runs from a local server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadResultActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * These are fields so that tearDown can close the screen and delete the task even when an
     * assertion fails midway.
     */
    private ActivityController<DownloadResultActivity> result;
    private NovaTask task;

    @After
    public void tearDown() throws Exception {
        if (result != null) result.pause().stop().destroy();
        server.shutdown();
        if (task == null) return;
        // The engine is one object for the process: its work ends before the task goes.
        Waits.await(Engines::settled);
        NovaDownloader.INSTANCE.deleteTask(task);
        // Idling the main looper runs the work the delete posted before the engine's database is
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        Engines.closeDatabase();
    }

    /** The screen follows a real download of its source URL: the bar and the speed move on with the engine, then it completes. */
    @Test
    public void followsTheRunningDownloadOfItsSourceUrl() throws Exception {
        // About 6 s at 32 KB/s: the engine's speed is the bytes since its last once-a-second tick, 0 at the first.
        byte[] clip = new byte[192 * 1024];
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // throttleBody sends 8 KB every 250 ms, so the 192 KB body arrives across several
                // of the engine's once-a-second ticks.
                return Engines.ranged(request, clip, "video/mp4").throttleBody(8 * 1024, 250, TimeUnit.MILLISECONDS);
            }
        });
        // Port 0 lets the system pick a free port, which url() below reads back.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        Engines.setUp();
        String url = server.url("/clip.mp4").toString();
        // The screen opens as the download starts (the link screens open it with the link).
        result = Robolectric.buildActivity(DownloadResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadResultActivity.class).putExtra("source_url", url)).setup();
        DownloadResultActivity activity = result.get();
        // Its own close button at the top, no window action bar; share looks disabled until done.
        assertFalse(activity.getSupportActionBar().isShowing());
        // This is the share button's colour while the download runs, kept to compare with its
        // colour when done.
        int disabledShare = ((ColorDrawable) activity.binding.clShare.getBackground().getCurrent()).getColor();
        DownloadItem item = new DownloadItem(url);
        item.getMediaUrlList().add(url);
        item.setMimeType("video/mp4");
        NovaDownloader.INSTANCE.download(Collections.singletonList(item),
                new DownloadStatsBean(null, "WEB_PAGE", true, false, null, null, false));
        // The task is found in the engine's list by its source URL, for the merge-status check and
        // for tearDown.
        for (NovaTask t : NovaDownloader.INSTANCE.getAllTaskList()) if (url.equals(t.getSourceUrl())) task = t;

        Set<Integer> bars = new HashSet<>();
        Set<String> speeds = new HashSet<>();
        // The sets collect every value seen across the polls, because a single read at the end
        // would see only the finished bar and the last speed.
        Waits.await(() -> {
            bars.add(activity.binding.pbDownload.getProgress());
            speeds.add(activity.binding.tvSpeed.getText().toString());
            return activity.getString(R.string.completed).equals(activity.binding.finishedTxt.getText().toString());
        });
        // A value strictly between 1 and 100 proves that the bar moved during the download rather
        // than only jumping from start to end.
        assertTrue(bars.toString(), bars.stream().anyMatch(p -> p > 1 && p < 100));
        // A speed that ends in /s and does not start with 0 rules out the first tick, which the
        // engine reports as 0.
        assertTrue(speeds.toString(), speeds.stream().anyMatch(s -> s.endsWith("/s") && !s.startsWith("0")));
        assertEquals(MergeStatus.ALL_COMPLETE, task.getMergeStatus());
        assertTrue(activity.binding.clShare.isEnabled());
        assertNotEquals(disabledShare, ((ColorDrawable) activity.binding.clShare.getBackground().getCurrent()).getColor());
        assertEquals(View.GONE, activity.binding.ivRetry.getVisibility());
    }

    @Test
    public void closesWithoutASourceUrl() {
        DownloadResultActivity activity = Robolectric.buildActivity(DownloadResultActivity.class).setup().get();
        // Without a source_url extra the screen has nothing to follow, and it finishes during
        // setup.
        assertTrue(activity.isFinishing());
    }
}
