/*
 * Runs StartupActivity under Robolectric and records which activities it starts, to check the
 * start-up interstitial. awaitAppAdPlatform waits for the application's start to publish a new
 * AdManager.platform. If that platform is not yet initialised, the helper initialises it by hand,
 * and PurchaseManagerTest reuses it too. runStartup marks the policies as agreed, then pumps the
 * main looper until the launcher finishes, and returns the class names it started, oldest first. A
 * VIP run sets the entitlement flag for its duration only, and removes it in a finally block.
 */
package free.video.downloader.converter.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.platform.AdPlatform;
import ad.platform.AdmobElapsedReporter;
import ads.AdManager;
import ads.AlwaysTrueFilter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.ad.AdHelper;
import com.google.android.gms.ads.AdActivity;
import com.synerix.android.appcontext.AppContextHolder;
import free.video.downloader.converter.music.main.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import purchase.PurchaseManager;

/** The start-up interstitial on the ad stand-ins: a non-VIP start shows it, a VIP start none. */
@RunWith(RobolectricTestRunner.class)
public class StartupAdTest {
    /** Waits for App's start to set its ad platform up, as a fresh process does. */
    public static AdPlatform awaitAppAdPlatform() throws InterruptedException {
        // Remembers the current platform so that a new one can be recognised. The loop polls up to
        // 500 times with 10 ms sleeps, which is at least five seconds of waiting.
        AdPlatform before = AdManager.platform;
        for (int i = 0; i < 500 && AdManager.platform == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        AdPlatform platform = AdManager.platform;
        // Requiring a change means a platform left by an earlier test cannot pass as this start's.
        assertTrue(platform != null && platform != before);
        // AdManager (a process singleton) inits only the JVM's first App and platform; this test's
        // are set up as AdManager.init sets up a fresh process's.
        if (!platform.getInitialized().getValue()) {
            new AppContextHolder().create(RuntimeEnvironment.getApplication());
            // An initial value of 0 and AlwaysTrueFilter are passed to AdmobElapsedReporter, whose
            // invoke is the step this helper runs by hand to initialise the platform.
            new AdmobElapsedReporter(0, platform, new AlwaysTrueFilter()).invoke();
        }
        return platform;
    }

    /** Runs the launcher until it hands over to MainActivity; returns what it started, oldest first. */
    private static List<String> runStartup() throws InterruptedException {
        // The flag is written before the activity is built, so the launcher sees it from its first
        // step.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_default", Context.MODE_PRIVATE)
                .edit().putBoolean("has_agree_policies", true).apply();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        // The VIP wait's delay runs on a real-time clock.
        for (int i = 0; i < 500 && !startup.isFinishing(); i++) {
            // Each round advances looper time by 100 ms and also sleeps 10 ms of real time,
            // because the VIP wait is timed by a real clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A further 20 seconds of looper time flushes delayed posts left after the launcher
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        List<String> names = new ArrayList<>();
        ShadowActivity shadow = shadowOf(startup);
        // getNextStartedActivity returns the newest start first, so inserting at 0 reverses the
        // order. For example, a run that started AdActivity and then MainActivity is returned in
        // that order.
        for (Intent intent = shadow.getNextStartedActivity(); intent != null; intent = shadow.getNextStartedActivity()) {
            names.add(0, intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void nonVipStartShowsTheStartUpInterstitialBeforeMain() throws InterruptedException {
        awaitAppAdPlatform();

        assertEquals(Arrays.asList(AdActivity.class.getName(), MainActivity.class.getName()), runStartup());
    }

    @Test
    public void vipStartShowsNoAdAndGoesToMain() throws InterruptedException {
        awaitAppAdPlatform();
        // The test's own call makes the user VIP, as a valid entitlement would; taken back after.
        PurchaseManager.INSTANCE.getPurchaseCache().getPrefs().edit().putBoolean("has_entitlement", true).commit();
        try {
            assertEquals(Arrays.asList(MainActivity.class.getName()), runStartup());
            // Asked directly, the start-up placement also refuses to show while the user is VIP.
            assertFalse(AdHelper.INSTANCE.showInterstitialAd("startUp", true));
        } finally {
            // Removing the flag in finally keeps later tests in this process from starting as VIP.
            PurchaseManager.INSTANCE.getPurchaseCache().getPrefs().edit().remove("has_entitlement").commit();
        }
    }
}
