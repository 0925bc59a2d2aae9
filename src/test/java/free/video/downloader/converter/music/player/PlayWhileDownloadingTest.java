/*
 * Plays a clip from the result screen while the engine is still downloading it, then follows the
 * player's switch to the finished file. A real clip's header, padded to about 3 MB, is served
 * slowly by a local server so that the download lasts seconds. The test then opens
 * DownloadResultActivity, and from its thumbnail the player, and checks the seek bar's second bar
 * against the engine's progress until the task completes. tearDown takes down both activities,
 * deletes the task, flushes posted work and closes the engine database before shutting the server,
 * since the engine and its database outlive the test.
 */
package free.video.downloader.converter.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import app.callbacks.ExoMediaPlayerTest;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.bean.DownloadStatsBean;
import com.synerix.android.downloader.db.MediaInfoDatabase;
import com.synerix.android.downloader.db.task.NovaTask;
import download.DownloadItem;
import free.video.downloader.converter.music.downloading.DownloadResultActivity;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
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

/** The player opened from the result screen while its download still runs (caching mode). */
@RunWith(RobolectricTestRunner.class)
public class PlayWhileDownloadingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private ActivityController<DownloadResultActivity> result;
    private ActivityController<VidmaVideoActivity> player;
    /**
     * Found by source URL once the download starts; tearDown deletes it when set.
     */
    private NovaTask task;

    @After
    public void tearDown() throws Exception {
        if (player != null) player.pause().stop().destroy();
        if (result != null) result.pause().stop().destroy();
        if (task != null) NovaDownloader.INSTANCE.deleteTask(task);
        shadowOf(Looper.getMainLooper()).idle();
        // The database singleton would outlive this test's files (as in NovaDownloaderTest).
        testutil.Engines.closeDatabase();
        server.shutdown();
    }

    /** Unlike testutil.Waits.await it moves the clock on: the player's 200 ms refresh sets the seek bar's max. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 seconds of wall time and lists the engine's tasks in the error; each
        // round advances the main looper 50 ms and sleeps 50 ms so the engine's threads can run.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out " + NovaDownloader.INSTANCE.getAllTaskList());
            Thread.sleep(50);
        }
    }

    /**
     * A missing or unreadable file reads as zero bytes, so the wait below keeps polling instead of
     * throwing before the engine creates the file.
     */
    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(new java.io.File(path).toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    @Test
    public void theRunningDownloadPlaysAndMovesToTheFinishedFile() throws Exception {
        // The clip's header, then 3 MB of media served slowly, so the download runs for some seconds.
        byte[] header = Files.readAllBytes(ExoMediaPlayerTest.mp4(app).toPath());
        // 3 << 20 is 3 × 1,048,576 = 3,145,728 zero bytes padded after the header.
        byte[] clip = Arrays.copyOf(header, header.length + (3 << 20));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Ranged requests are answered from the array; 32 KB every 100 ms is about 320
                // KB/s, so the roughly 3 MB take close to ten seconds.
                return testutil.Engines.ranged(request, clip, "video/mp4").throttleBody(32 * 1024, 100, TimeUnit.MILLISECONDS);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        testutil.Engines.setUp();

        String url = server.url("/clip.mp4").toString();
        DownloadItem item = new DownloadItem(url);
        // The URL goes into the media URL list as well as being the item's own URL.
        item.getMediaUrlList().add(url);
        item.setName("clip");
        item.setMimeType("video/mp4");
        NovaDownloader.INSTANCE.download(Collections.singletonList(item),
                new DownloadStatsBean(null, "WEB_PAGE", true, false, null, null, false));
        // Keeps the engine's task for this URL for the checks and for tearDown; if several match,
        // the last one wins.
        for (NovaTask t : NovaDownloader.INSTANCE.getAllTaskList()) if (url.equals(t.getSourceUrl())) task = t;
        // The clip's header is on disk (the player reads it to open the file) and the engine has counted its bytes
        // (a task plays once some are down).
        await(() -> Arrays.equals(header, Arrays.copyOf(read(NovaDownloader.INSTANCE.getDownloadingPath(task)), header.length))
                && task.getCurrentSize() > 0);

        result = Robolectric.buildActivity(DownloadResultActivity.class,
                new Intent(app, DownloadResultActivity.class).putExtra("source_url", url)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The thumbnail click starts the player; Robolectric records the intent, and the test
        // builds VidmaVideoActivity from it.
        result.get().binding.ivThumbnail.performClick();
        player = Robolectric.buildActivity(VidmaVideoActivity.class,
                shadowOf(result.get()).getNextStartedActivity()).setup();
        VidmaVideoActivity activity = player.get();
        TextureView texture = (TextureView) activity.binding.videoView.getCurrentRenderView().getView();
        // Robolectric makes no surface for the TextureView, so the test hands its listener one, as
        // the system would.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDownloading());
        assertTrue(activity.binding.videoView.isPlaying());
        // The seek bar's second bar follows the engine's progress while the download runs.
        await(() -> activity.binding.getSeekBar().getSecondaryProgress() > 0 && activity.binding.getSeekBar().getSecondaryProgress() < 3000);

        // The engine posts the finished task after marking it complete; the player follows the post.
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && !activity.isDownloading());
        // Once the task is complete, the player's video URI is the task's final local URI.
        assertEquals(Uri.parse(task.getLocalUri()), activity.binding.videoView.getVideoUri());
        // The finished download fills the second bar to 3000.
        assertEquals(3000, activity.binding.getSeekBar().getSecondaryProgress());
    }
}
