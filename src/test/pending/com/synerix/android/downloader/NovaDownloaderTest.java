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

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/video.mp4")) return ranged(request, video, "video/mp4");
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // INTERNET as installed, storage as the first run's consent gives it (AllDownloadPermissionActivity).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Free space on the device's storage, which Aria checks through StatFs.
        org.robolectric.shadows.ShadowStatFs.registerStats(
                RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20);
        NovaDownloader.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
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

    @Test
    public void downloadsOneFileToStorageWithItsRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadItem item = new DownloadItem(url("/video.mp4"));
        item.getMediaUrlList().add(url("/video.mp4"));
        item.setName("clip");
        item.setMimeType("video/mp4");
        item.setFromUrl("https://example.com/page");
        NovaDownloader.INSTANCE.download(Collections.singletonList(item),
                new DownloadStatsBean(null, "WEB_PAGE", true, false, null, null, false));
        NovaTask task = NovaDownloader.INSTANCE.getAllTaskList().get(0);
        assertNotNull(MediaInfoDatabase.Companion.getInstance(app).getMediaInfoDao().getById(task.getTaskId()));
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE);
        try (java.io.InputStream in = app.getContentResolver().openInputStream(Uri.parse(task.getLocalUri()))) {
            assertEquals(video.length, in.readAllBytes().length);
        }
        assertEquals(100, task.getProgress());
        assertEquals(task, NovaDownloader.INSTANCE.getSingleDataChanged().getValue());
    }
}
