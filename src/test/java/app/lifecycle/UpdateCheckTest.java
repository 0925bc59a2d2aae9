package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Looper;
import free.video.downloader.converter.music.view.activity.StartupActivity;
import free.video.downloader.converter.music.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The in-app update check that MainActivity's creation starts, after StartupActivity set up the update manager. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // MainActivity observes process-wide LiveData: none may outlive its test.
        if (main != null) main.destroy();
    }

    @Test
    public void updateCheckAtStartReportsNothingToInstall() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putInt("start_up_times", 3).apply();
        Robolectric.buildActivity(StartupActivity.class).setup();
        assertNotNull(UpdateState.INSTANCE.getAppUpdateManager());
        // The check runs when MainActivity is created.
        main = Robolectric.buildActivity(MainActivity.class).create();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The store stand-in answers no update: the check ran (a launcher is registered) and chose none.
        assertNotNull(UpdateState.updateLauncher);
        assertEquals(-1, UpdateState.INSTANCE.getUpdateType());
    }
}
