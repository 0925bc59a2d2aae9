/*
 * Restarts the app's ANR monitor and lets the fake clock run on for twelve seconds without idling
 * the main looper. It then looks for an uploaded file in the Firebase storage folder. A main
 * looper that never runs is what the monitor reads as a blocked main thread, and the real sleeps
 * give its background work time to notice, write and upload.
 */
package app.monitor;

import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;
import free.video.downloader.converter.music.App;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The ANR watchdog: a blocked main thread is written to the anr log and uploaded under the app's version. */
@RunWith(RobolectricTestRunner.class)
public class AnrWatchdogTest {
    @Test
    public void blockedMainThreadIsReportedAndUploaded() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The monitor is process-wide: stop one that an earlier test's App started for its files.
        app.configureAnrMonitor(false);
        // Turning the monitor off and then on gives a fresh one tied to this test's App.
        app.configureAnrMonitor(true);
        // The main looper is never idled: its ticks stop while the clock runs on.
        for (int i = 0; i < 12; i++) {
            // Each step moves the fake clock one second while a real 100 ms sleep lets the
            // monitor's thread run: 12 steps give 12 s of clock time in about 1.2 s of real time.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // Uploads land under the process's FirebaseApp context (the first App that started it).
        File uploads = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase_storage");
        // A final wait so the upload can finish writing before the folder is walked.
        Thread.sleep(500);
        // Filed under the manifest's version name and code.
        String folder = "anr" + File.separator + "1.83.1（1）" + File.separator;
        // Files.walk searches every depth, so any regular file under the anr folder for this
        // version passes.
        assertTrue(java.nio.file.Files.walk(uploads.toPath()).anyMatch(p -> p.toString().contains(folder) && p.toFile().isFile()));
    }
}
