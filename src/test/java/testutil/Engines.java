package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.MediaInfoDatabase;
import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The download engine as the app sets it up; it outlives each test, and these end what a test left in it. */
public final class Engines {
    private Engines() {}

    /**
     * The engine on the app as installed (INTERNET) and after the first run's storage consent
     * (AllDownloadPermissionActivity), with storage mounted as on a device (Aria writes its error
     * log under the external files folder) and free space (Aria checks it through StatFs).
     */
    public static void ready() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20);
        NovaDownloader.INSTANCE.setApplicationContext(app);
    }

    /** Closes and drops the media_info database singleton, which would outlive the test's files. */
    public static void closeDatabase() throws Exception {
        Field database = MediaInfoDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        ((MediaInfoDatabase) database.get(null)).close();
        database.set(null, null);
    }
}
