/*
 * Runs NovaDownloader, the process-wide download engine, end to end against a MockWebServer on
 * 127.0.0.1. The dispatcher serves a 64 KiB patterned file in ranged, throttled, expiring and
 * failing forms, plus an HLS playlist and its segments. Each test starts a task through download()
 * or start(), then polls with await() until the task's MergeStatus and Engines.settled() report
 * the work done. It then checks the file read back through the content resolver, the
 * MediaInfoDatabase row or the engine's task list, and tearDown clears every task so the singleton
 * carries nothing into the next test.
 */
package com.synerix.android.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testutil.Engines.ranged;
import static testutil.Engines.settled;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import com.synerix.android.downloader.bean.DownloadStatsBean;
import com.synerix.android.downloader.db.MediaInfoDatabase;
import com.synerix.android.downloader.db.task.NovaTask;
import download.DownloadItem;
import free.video.downloader.converter.music.notify.DownloadStateService;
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
    /**
     * setUp fills each byte with its index modulo 256. Any misplaced, missing or repeated range
     * then shows up as a content mismatch.
     */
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
                    // At 4096 bytes per 250 ms the 64 KiB take about four seconds, long enough for
                    // a test to see the running state and act on it.
                    return ranged(request, video, "video/mp4").throttleBody(4096, 250, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                if (request.getPath().equals("/media.m3u8")) {
                    // Three 2-second segments and an end-list tag, so the playlist is complete and
                    // does not change.
                    return new MockResponse().setBody("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                            + "#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXTINF:2.0,\nseg2.ts\n#EXT-X-ENDLIST\n");
                }
                if (request.getPath().startsWith("/seg")) {
                    // The digit after /seg selects the segment. For example, seg2.ts gives index 2
                    // and bytes 2000 to 2999 of video, so the three joined segments equal the
                    // first 3000 bytes.
                    int index = request.getPath().charAt(4) - '0';
                    return new MockResponse().setBody(new Buffer().write(video, index * 1000, 1000));
                }
                // The separate audio track is 2048 zero bytes.
                if (request.getPath().equals("/audio.m4a")) return ranged(request, new byte[2048], "audio/mp4");
                // The expires=1 URL always answers 403 and the expires=2 URL serves the file. Only
                // the page served below leads from the first to the second.
                if (request.getPath().equals("/videos/clip.mp4?expires=1")) return new MockResponse().setResponseCode(403);
                if (request.getPath().equals("/videos/clip.mp4?expires=2")) return ranged(request, video, "video/mp4");
                // Requests for the site's host arrive here only through the proxy properties the
                // refresh test sets. The page names the expires=2 URL inside a setVideoUrlHigh
                // call.
                if ("www.xvideos.com".equals(request.getHeader("Host"))) {
                    return new MockResponse().setBody("<script>html5player.setVideoUrlHigh('" + url("/videos/clip.mp4?expires=2") + "');</script>");
                }
                if (request.getPath().equals("/flaky.mp4")) {
                    // getAndDecrement returns the old value, so with failures at 2 the first two
                    // requests get 404 and the third gets the file. At MAX_VALUE every request
                    // fails; at 0 the next one succeeds.
                    if (failures.getAndDecrement() > 0) return new MockResponse().setResponseCode(404);
                    return ranged(request, video, "video/mp4");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        testutil.Engines.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // The engine is one object for the process: let its work end and clear its tasks before the next test.
        await(testutil.Engines::settled);
        // Deleting each task removes its file and row too, as pauseResumeThenDelete checks.
        for (NovaTask task : NovaDownloader.INSTANCE.getAllTaskList()) NovaDownloader.INSTANCE.deleteTask(task);
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // a LiveData's post left pending blocks its later posts
        // The database singleton would outlive this test's files.
        testutil.Engines.closeDatabase();
        // The server stops last, once no task is left that could request from it.
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Polls every 50 ms, idling the main looper before each check so main-thread posts can change
     * the condition. After 20 seconds it fails, listing every task so the state of a stuck one
     * shows in the message.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out " + NovaDownloader.INSTANCE.getAllTaskList());
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the posts made before the condition held
    }

    /** Starts a download of this path as the app does and returns its task. */
    private NovaTask download(String path) {
        // The same URL serves as both the item's source and its only media URL.
        DownloadItem item = new DownloadItem(url(path));
        item.getMediaUrlList().add(url(path));
        item.setName("clip");
        item.setMimeType("video/mp4");
        item.setFromUrl("https://example.com/page");
        return start(item);
    }

    /**
     * Hands a prepared item to the engine with the same stats bean every time (WEB_PAGE source)
     * and returns the task the engine made for it.
     */
    private NovaTask start(DownloadItem item) {
        NovaDownloader.INSTANCE.download(Collections.singletonList(item),
                new DownloadStatsBean(null, "WEB_PAGE", true, false, null, null, false));
        // The task is looked up by source URL in the engine's list. If none is listed by the time
        // download returns, the test fails at once.
        for (NovaTask task : NovaDownloader.INSTANCE.getAllTaskList()) {
            if (task.getSourceUrl().equals(item.getSourceUrl())) return task;
        }
        throw new AssertionError("no task for " + item.getSourceUrl());
    }

    private byte[] read(NovaTask task) throws Exception {
        // The task's local URI is a file path for public and private files and a content URI after
        // the SD move, and parseToUri turns either into something the resolver can open.
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(app.downloader.MediaStorageCompat.parseToUri(task.getLocalUri()))) {
            return in.readAllBytes();
        }
    }

    @Test
    public void downloadsOneFileToStorageWithItsRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovaTask task = download("/video.mp4");
        // The row already exists as soon as download returns, before the transfer finishes.
        assertNotNull(MediaInfoDatabase.Companion.getInstance(app).getMediaInfoDao().getById(task.getTaskId()));
        // ALL_COMPLETE alone is not enough: settled() must also hold, so the engine's follow-up
        // work has ended before the checks run.
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && settled());
        // localUri is the published file's path, as the lists and the player read it; mediaUri its MediaStore item.
        assertEquals(video.length, new File(task.getLocalUri()).length());
        assertTrue(task.getMediaUri().startsWith("content://media/"));
        assertEquals(100, task.getProgress());
        // The engine's single-task LiveData last carried this task. The final idle in await is
        // what delivers that post.
        assertEquals(task, NovaDownloader.INSTANCE.getSingleDataChanged().getValue());
    }

    /** Pause stops the task, resume carries on from the bytes already there, delete takes file and row. */
    @Test
    public void pauseResumeThenDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovaTask task = download("/slow.mp4");
        // Waiting for STATE_RUNNING makes the pause land during an active transfer, which the
        // throttled path keeps going for seconds.
        await(() -> task.getMergeStatus() == MergeStatus.STATE_RUNNING);
        NovaDownloader.INSTANCE.pause(task);
        await(() -> task.getMergeStatus() == MergeStatus.STATE_STOP);
        NovaDownloader.INSTANCE.resume(task);
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && settled());
        // Equal bytes after resuming show the parts before and after the pause were joined at the
        // right offset, because the index pattern would expose any gap or overlap.
        assertTrue(java.util.Arrays.equals(video, read(task)));

        NovaDownloader.INSTANCE.deleteTask(task);
        // The row is gone right after deleteTask returns, with no wait.
        assertEquals(null, MediaInfoDatabase.Companion.getInstance(app).getMediaInfoDao().getById(task.getTaskId()));
        assertTrue(!NovaDownloader.INSTANCE.getAllTaskList().contains(task));
        // Opening the deleted file must throw; either the resolver's IOException or an
        // IllegalStateException counts as success.
        try {
            read(task);
            throw new AssertionError("file still there");
        } catch (java.io.IOException | IllegalStateException expected) {
        }
    }

    /**
     * An HLS playlist as the parser gives it: the segments are fetched and joined into one file. Its
     * separate audio track is fetched too; the FFmpeg stand-in can't join it, so the video stays alone.
     */
    @Test
    public void downloadsHlsPlaylistIntoOneFile() throws Exception {
        // The parser fetches the served playlist and its first item is the stream. Name, type and
        // page are then set the same way download() sets them.
        DownloadItem item = new parse.hls.HlsPlaylistParser(url("/media.m3u8"), "https://example.com/page", null, 0f)
                .parse().get(0);
        item.setName("stream");
        item.setMimeType("video/mp4");
        item.setFromUrl("https://example.com/page");
        DownloadItem audio = new DownloadItem(url("/audio.m4a"));
        audio.getMediaUrlList().add(url("/audio.m4a"));
        audio.setDownloadType(3);
        audio.setMimeType("audio/mp4");
        item.setAudioTrack(audio);
        NovaTask task = start(item);
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && settled());
        // Three 1000-byte segments joined in order give exactly the first 3000 bytes of video.
        assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOf(video, 3000), read(task)));
        assertEquals(null, task.getAudioUri());
    }

    /** A URL that answers 403 has expired: the page's extractor finds the fresh one and the task runs on from it. */
    @Test
    public void expiredUrlIsRefreshedThroughItsExtractor() throws Exception {
        // The site's page comes from the local server, through the JVM's proxy setting (local hosts stay direct).
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Only the plain-HTTP proxy properties are set, and they point at the mock server, so the
        // server also answers as the site.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The finally block clears both properties so the proxy cannot affect later tests.
        try {
            DownloadItem item = new DownloadItem(url("/videos/clip.mp4?expires=1"));
            item.getMediaUrlList().add(item.getSourceUrl());
            item.setName("clip");
            item.setMimeType("video/mp4");
            // The refresh fetches this page URL. Through the proxy it reaches the dispatcher's
            // Host branch, which returns the page naming expires=2.
            item.setFromUrl("http://www.xvideos.com/video1/clip");
            NovaTask task = start(item);
            await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && settled());
            // The task's source URL is replaced with the refreshed expires=2 URL, and the whole
            // file arrives from it.
            assertEquals(url("/videos/clip.mp4?expires=2"), task.getSourceUrl());
            assertEquals(video.length, read(task).length);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Rename changes the name the lists show and the task's row. */
    @Test
    public void renameKeepsTheNewNameInTheRow() throws Exception {
        NovaTask task = download("/video.mp4");
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && settled());
        // Rename is done by task id and changes the in-memory task as well as its row.
        NovaDownloader.INSTANCE.renameTask(task.getTaskId(), "holiday");
        assertEquals("holiday", task.getName());
        assertEquals("holiday", MediaInfoDatabase.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getMediaInfoDao().getById(task.getTaskId()).getName());
    }

    /** A finished file moves into the private folder (TaskMoreDialog's private action), and its row follows. */
    @Test
    public void movesFinishedTaskToPrivateFolder() throws Exception {
        NovaTask task = download("/video.mp4");
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && settled());
        NovaDownloader.INSTANCE.moveToPrivate(Collections.singletonList(task));
        // isPrivateFile on the task's new local URI signals the move is done. The file is then
        // read at its new place and the row's localUri must match.
        await(() -> NovaDownloader.INSTANCE.isPrivateFile(task.getLocalUri()) && settled());
        assertTrue(java.util.Arrays.equals(video, read(task)));
        assertEquals(task.getLocalUri(), MediaInfoDatabase.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getMediaInfoDao().getById(task.getTaskId()).getLocalUri());
    }

    /** With the SD card's folder granted (SdCardHelper's tree), a finished file moves there (TaskMoreDialog's SD action). */
    @Test
    public void movesFinishedTaskToSdCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider's static folder is set before registration. Its root subfolder is the
        // document behind the granted tree.
        CardDocuments.folder = new File(app.getCacheDir(), "card");
        new File(CardDocuments.folder, "root").mkdirs();
        // Registered under the authority card.documents, which the tree URI below also names.
        org.robolectric.Robolectric.setupContentProvider(CardDocuments.class, "card.documents");
        // The tree URI is saved in downloader_preferences under local_external_sd_writable_uri,
        // the key this test writes for the engine to find.
        app.getSharedPreferences("downloader_preferences", 0).edit().putString("local_external_sd_writable_uri",
                android.provider.DocumentsContract.buildTreeDocumentUri("card.documents", "root").toString()).commit();
        NovaTask task = download("/video.mp4");
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && settled());
        NovaDownloader.INSTANCE.moveToExternalSDCard(task);
        // The move counts as done once the local URI is a document URI of this provider.
        await(() -> task.getLocalUri().startsWith("content://card.documents/"));
        assertTrue(java.util.Arrays.equals(video, read(task)));
    }

    /**
     * The SD card's folder as the system's documents provider serves it (DocumentsContract's create call,
     * query, open), the document id a path in the folder. A plain provider: Robolectric's resolver queries
     * with the form that DocumentsProvider refuses.
     */
    public static class CardDocuments extends android.content.ContentProvider {
        /**
         * Set by the SD test before the provider is registered; document ids are paths relative to
         * this folder.
         */
        static File folder;

        private static File file(Uri uri) {
            // The document id is used as a relative path, so id root/a.mp4 maps to
            // folder/root/a.mp4.
            return new File(folder, android.provider.DocumentsContract.getDocumentId(uri));
        }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // Handles only the create call and returns null for any other method. The new id is
            // the parent's id plus the display name, so parent root and name a.mp4 give
            // root/a.mp4, and the file itself appears when it is opened in a creating mode.
            if (!"android:createDocument".equals(method)) return null;
            Uri parent = extras.getParcelable("uri");
            String id = android.provider.DocumentsContract.getDocumentId(parent) + "/" + extras.getString("_display_name");
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable("uri", android.provider.DocumentsContract.buildDocumentUriUsingTree(parent, id));
            return out;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection. A missing file gives an empty cursor, and
            // an existing one gives a single row with size, name and a fixed video/mp4 type.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            File file = file(uri);
            if (file.exists()) {
                cursor.newRow().add("_size", file.length()).add("_display_name", file.getName()).add("mime_type", "video/mp4");
            }
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns the mode string into descriptor flags, so reads and writes go
            // directly to the file under folder.
            return android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The download service as App.onCreate starts it: a running notification with the task's progress,
     * the completed notification, and the receiver's close action stopping the service.
     */
    @Test
    public void notificationsFollowTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The granted POST_NOTIFICATIONS permission covers platform levels where posting
        // notifications requires it.
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        org.robolectric.android.controller.ActivityController<android.app.Activity> activity =
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup();
        org.robolectric.android.controller.ServiceController<DownloadStateService> service = null;
        try {
            NovaTask task = download("/slow.mp4");
            // Idling runs the main-thread work that starts the service, so the recorded start
            // intent can be read next.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            android.content.Intent started = Shadows.shadowOf(app).getNextStartedService();
            assertEquals(DownloadStateService.class.getName(), started.getComponent().getClassName());
            // Robolectric records the start but does not run the service. It is built from the
            // recorded intent and given one start command by hand.
            service = org.robolectric.Robolectric.buildService(DownloadStateService.class, started).create().startCommand(0, 1);
            org.robolectric.shadows.ShadowService shadow = Shadows.shadowOf(service.get());
            // Waits until the foreground notification's progress bar shows more than zero for the
            // running download.
            await(() -> shadow.getLastForegroundNotification() != null && progressShown(shadow.getLastForegroundNotification()) > 0);

            await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && settled());
            android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
            // The completed notification is posted under the task's own notification id, and its
            // channel is checked by id.
            await(() -> Shadows.shadowOf(manager).getNotification(DownloadStateService.Companion.notificationId(task)) != null);
            assertEquals("nova_download_completed", Shadows.shadowOf(manager)
                    .getNotification(DownloadStateService.Companion.notificationId(task)).getChannelId());

            // The broadcast is limited to the app's package, and its close_id extra is
            // Integer.MIN_VALUE.
            app.sendBroadcast(new android.content.Intent("synerix_close_download_notification")
                    .setPackage(app.getPackageName()).putExtra("close_id", Integer.MIN_VALUE));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records stop requests, and the next stopped service must be the download
            // service.
            assertEquals(DownloadStateService.class.getName(),
                    Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            // The service is destroyed only if it was built, while the activity is always torn
            // down, so a failed step leaves nothing running.
            if (service != null) service.destroy();
            activity.pause().stop().destroy();
        }
    }

    /** The progress bar of a download notification's view. */
    private static int progressShown(android.app.Notification notification) {
        // RemoteViews.apply inflates the notification's content view into a throwaway parent so
        // its progress bar can be read.
        android.view.View view = notification.contentView.apply(RuntimeEnvironment.getApplication(),
                new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
        return ((android.widget.ProgressBar) view.findViewById(free.video.downloader.converter.music.R.id.progress_bar)).getProgress();
    }

    /** A server error fails the task and counts it; retry runs it again to the end. */
    @Test
    public void failedTaskRunsAgainOnRetry() throws Exception {
        // MAX_VALUE keeps every request failing, however many attempts the engine makes on its
        // own.
        failures.set(Integer.MAX_VALUE);
        NovaTask task = download("/flaky.mp4");
        await(() -> task.getMergeStatus() == MergeStatus.STATE_FAIL);
        // A positive fail count shows the failure was recorded on the task.
        assertTrue(task.getFailCount() > 0);
        // At zero, getAndDecrement returns 0 on the next request, so the file is served.
        failures.set(0);
        // retry restarts the same task object, and the await below watches it reach ALL_COMPLETE.
        NovaDownloader.INSTANCE.retry(task);
        await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && settled());
        assertEquals(video.length, read(task).length);
    }
}
