/*
 * Prepares the Robolectric device for the NovaDownloader singleton and cleans up after it between
 * tests. setUp grants permissions, mounts storage and registers free space before giving the
 * engine the app context. A test then serves files through ranged, waits on settled through
 * Waits.await, and finishes with closeDatabase.
 */
package testutil;

import android.app.Application;
import android.os.Environment;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.MediaInfoDatabase;
import java.lang.reflect.Field;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The download engine outlives each test; these set up what it downloads with and end what a test left in it. */
public final class Engines {
    private Engines() {}

    /** The engine on the app's context, with the device's permissions and storage as a download needs them. */
    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // INTERNET as installed, storage as the first run's consent gives it (AllDownloadPermissionActivity).
        Shadows.shadowOf(app).grantPermissions("android.permission.INTERNET",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Storage mounted, as on a device (Aria writes its error log under the external files folder).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Free space on the device's storage, which Aria checks through StatFs.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20);
        NovaDownloader.INSTANCE.setApplicationContext(app);
    }

    /** Serves a file as HTTP servers do, with byte ranges. */
    public static MockResponse ranged(RecordedRequest request, byte[] data, String type) {
        String range = request.getHeader("Range");
        // bytes=100- and bytes=100-199 both give 100, because the end is dropped. No header gives
        // 0, and bytes=-500 stays unmatched by the pattern and fails in parseInt.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        MockResponse response = new MockResponse().setHeader("Content-Type", type)
                .setBody(new Buffer().write(data, from, data.length - from));
        if (range == null) return response;
        // With 10 bytes of data and bytes=4-, the body is bytes 4 to 9 and the reply is 206 with
        // Content-Range bytes 4-9/10. Without a Range header the reply keeps the default 200 and
        // carries the whole data.
        return response.setResponseCode(206)
                .setHeader("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
    }

    /** The engine's background work (a finished task's publishing and row) has ended. */
    public static boolean settled() {
        // True once the Job in the engine scope's context has no children. The Kotlin extensions
        // are called through their file classes because this is Java.
        return kotlin.sequences.SequencesKt.none(kotlinx.coroutines.JobKt.getJob(
                NovaDownloader.INSTANCE.getScope().getCoroutineContext()).getChildren());
    }

    /** Closes and drops the media_info database singleton, which would outlive the test's files. */
    public static void closeDatabase() throws Exception {
        Field database = MediaInfoDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        ((MediaInfoDatabase) database.get(null)).close();
        // The private static field is set back to null after closing, so no closed instance stays
        // behind in it.
        database.set(null, null);
    }
}
