package testutil;

import com.synerix.android.downloader.db.MediaInfoDatabase;
import java.lang.reflect.Field;

/** The download engine outlives each test; these end what a test left in it. */
public final class Engines {
    private Engines() {}

    /** Closes and drops the media_info database singleton, which would outlive the test's files. */
    public static void closeDatabase() throws Exception {
        Field database = MediaInfoDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        ((MediaInfoDatabase) database.get(null)).close();
        database.set(null, null);
    }
}
