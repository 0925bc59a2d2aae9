package app.monitor;

import static org.junit.Assert.assertTrue;

import free.video.downloader.converter.music.App;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Pending: App.configureAnrMonitor waits on App (ads, engine) and app.setup.ActionHandler. */
@RunWith(RobolectricTestRunner.class)
public class AnrWatchdogTest {
    @Test
    public void blockedMainThreadIsReportedAndUploaded() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        app.configureAnrMonitor(true);
        // The main looper is never idled: its ticks stop while the clock runs on.
        for (int i = 0; i < 12; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        File uploads = new File(app.getFilesDir(), "firebase_storage");
        Thread.sleep(500);
        assertTrue(java.nio.file.Files.walk(uploads.toPath()).anyMatch(p -> p.toString().contains("anr") && p.toFile().isFile()));
    }
}
