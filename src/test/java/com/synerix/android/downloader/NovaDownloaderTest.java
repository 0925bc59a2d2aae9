package com.synerix.android.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import com.synerix.android.downloader.bean.DownloadStatsBean;
import com.synerix.android.downloader.db.MediaInfoDatabase;
import com.synerix.android.downloader.db.task.NovaTask;
import download.DownloadItem;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import media.info.db.MergeStatus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The engine as the app calls it, against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class NovaDownloaderTest {
    private final MockWebServer server = new MockWebServer();
    private final byte[] video = new byte[64 * 1024];
    /** Requests of /flaky.mp4 that still fail. */
    private final java.util.concurrent.atomic.AtomicInteger failures = new java.util.concurrent.atomic.AtomicInteger();

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/video.mp4")) return ranged(request, video, "video/mp4");
                if (request.getPath().equals("/slow.mp4")) {
                    return ranged(request, video, "video/mp4").throttleBody(4096, 250, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                if (request.getPath().equals("/flaky.mp4")) {
                    if (failures.getAndDecrement() > 0) return new MockResponse().setResponseCode(404);
                    return ranged(request, video, "video/mp4");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // INTERNET as installed, storage as the first run's consent gives it (AllDownloadPermissionActivity).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Storage mounted, as on a device (Aria writes its error log under the external files folder).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Free space on the device's storage, which Aria checks through StatFs.
        org.robolectric.shadows.ShadowStatFs.registerStats(
                RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20);
        NovaDownloader.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // The engine is one object for the process: let its work end and clear its tasks before the next test.
        await(() -> kotlin.sequences.SequencesKt.none(kotlinx.coroutines.JobKt.getJob(
                NovaDownloader.INSTANCE.getScope().getCoroutineContext()).getChildren()));
        for (NovaTask task : NovaDownloader.INSTANCE.getAllTaskList()) NovaDownloader.INSTANCE.deleteTask(task);
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // a LiveData's post left pending blocks its later posts
        // The database singleton would outlive this test's files.
        java.lang.reflect.Field database = MediaInfoDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        ((MediaInfoDatabase) database.get(null)).close();
        database.set(null, null);
        server.shutdown();
    }

    /** Serves a file as HTTP servers do, with byte ranges. */
    private static MockResponse ranged(RecordedRequest request, byte[] data, String type) {
        String range = request.getHeader("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        MockResponse response = new MockResponse().setHeader("Content-Type", type)
                .setBody(new Buffer().write(data, from, data.length - from));
        if (range == null) return response;
        return response.setResponseCode(206)
                .setHeader("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out " + NovaDownloader.INSTANCE.getAllTaskList());
            Thread.sleep(50);
        }
    }

    /** Starts a download of this path as the app does and returns its task. */
    private NovaTask download(String path) {
        DownloadItem item = new DownloadItem(url(path));
        item.getMediaUrlList().add(url(path));
        item.setName("clip");
        item.setMimeType("video/mp4");
        item.setFromUrl("https://example.com/page");
        NovaDownloader.INSTANCE.download(Collections.singletonList(item),
                new DownloadStatsBean(null, "WEB_PAGE", true, false, null, null, false));
        for (NovaTask task : NovaDownloader.INSTANCE.getAllTaskList()) {
            if (task.getSourceUrl().equals(url(path))) return task;
        }
        throw new AssertionError("no task for " + path);
    }

    private byte[] read(NovaTask task) throws Exception {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(Uri.parse(task.getLocalUri()))) {
            return in.readAllBytes();
        }
    }

    @Test
    public void downloadsOneFileToStorageWithItsRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovaTask task = download("/video.mp4");
        assertNotNull(MediaInfoDatabase.Companion.getInstance(app).getMediaInfoDao().getById(task.getTaskId()));
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE);
        assertEquals(video.length, read(task).length);
        assertEquals(100, task.getProgress());
        assertEquals(task, NovaDownloader.INSTANCE.getSingleDataChanged().getValue());
    }

    /** Pause stops the task, resume carries on from the bytes already there, delete takes file and row. */
    @Test
    public void pauseResumeThenDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovaTask task = download("/slow.mp4");
        await(() -> task.getMergeStatus() == MergeStatus.STATE_RUNNING);
        NovaDownloader.INSTANCE.pause(task);
        await(() -> task.getMergeStatus() == MergeStatus.STATE_STOP);
        NovaDownloader.INSTANCE.resume(task);
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE);
        assertTrue(java.util.Arrays.equals(video, read(task)));

        NovaDownloader.INSTANCE.deleteTask(task);
        assertEquals(null, MediaInfoDatabase.Companion.getInstance(app).getMediaInfoDao().getById(task.getTaskId()));
        assertTrue(!NovaDownloader.INSTANCE.getAllTaskList().contains(task));
        try {
            read(task);
            throw new AssertionError("file still there");
        } catch (java.io.IOException | IllegalStateException expected) {
        }
    }

    /** A server error fails the task and counts it; retry runs it again to the end. */
    @Test
    public void failedTaskRunsAgainOnRetry() throws Exception {
        failures.set(Integer.MAX_VALUE);
        NovaTask task = download("/flaky.mp4");
        await(() -> task.getMergeStatus() == MergeStatus.STATE_FAIL);
        assertTrue(task.getFailCount() > 0);
        failures.set(0);
        NovaDownloader.INSTANCE.retry(task);
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE);
        assertEquals(video.length, read(task).length);
    }
}
