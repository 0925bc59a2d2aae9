/*
 * Drives the app's start path under Robolectric: first the App instance the runner creates, then
 * StartupActivity launched with a given intent while its main looper is run forward so that its
 * delayed hand-off fires. The routing tests read the next activity StartupActivity asked for. The
 * consent test feeds a result back to StartupActivity and reads the flag it stores. The shared
 * preferences "app_default" and "common_sp" carry the state between these steps.
 */
package free.video.downloader.converter.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import free.video.downloader.converter.music.main.MainActivity;
import free.video.downloader.converter.music.view.activity.AllDownloadPermissionActivity;
import free.video.downloader.converter.music.view.activity.StartupActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start chain as a user runs it (pending: App and StartupActivity wait on the ad library,
 * the engine and the browser; see the report). On SDK 35 (Q and later) StartupActivity shows no
 * consent screen, so the first run goes to MainActivity too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Builds and sets up StartupActivity, moves the main looper's clock on by 20 seconds so that
     * posted and delayed navigation runs, then returns the intent it started, or null if it
     * started none.
     */
    private Intent runStartup(Intent intent) {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        return shadowOf(startup).getNextStartedActivity();
    }

    @Test
    public void appOnCreateSetsUpDefaultsAndDownloader() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // App.instance must be the very application object Robolectric created, which shows that
        // App.onCreate ran and stored itself.
        assertEquals(RuntimeEnvironment.getApplication(), App.instance);
        // remote_config_defaults.xml, parsed by hand in App.onCreate, is served as the defaults.
        assertTrue(FirebaseRemoteConfig.getInstance().getString("exit_dialog_type").length() > 0);
        // Read with a default of 0 for a missing key, the count is exactly 1 after the single
        // App.onCreate of this test's fresh application.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt("open_times", 0));
    }

    @Test
    public void secondRunGoesStraightToMain() {
        // Setting has_agree_policies before the start marks the policies as already accepted; the
        // consent test below expects StartupActivity to write this same flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_default", Context.MODE_PRIVATE)
                .edit().putBoolean("has_agree_policies", true).apply();
        Intent next = runStartup(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("channel_home", next.getStringExtra("channel_from"));
    }

    @Test
    public void sharedLinkReachesMain() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.com/v");
        Intent next = runStartup(send);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The shared text travels as out_link and the original action as action_type, so
        // MainActivity can tell a shared link from a launcher start, which instead carries
        // channel_from.
        assertEquals("https://example.com/v", next.getStringExtra("out_link"));
        assertEquals(Intent.ACTION_SEND, next.getStringExtra("action_type"));
    }

    @Test
    public void consentAllowedIsRememberedForTheNextRun() {
        // StartupActivity starts the consent screen for result 100 below Q only; on SDK 35 both ends run here.
        AllDownloadPermissionActivity consent = Robolectric.buildActivity(AllDownloadPermissionActivity.class).setup().get();
        consent.findViewById(R.id.allow_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        assertTrue(consent.isFinishing());

        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent ask = new Intent(startup, AllDownloadPermissionActivity.class);
        // The request code 100 must match the one StartupActivity checks when a result arrives;
        // otherwise the RESULT_OK delivered next would not be taken as consent.
        startup.startActivityForResult(ask, 100);
        shadowOf(startup).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_default", Context.MODE_PRIVATE)
                .getBoolean("has_agree_policies", false));
        // The next run goes straight to main (secondRunGoesStraightToMain).
    }
}
