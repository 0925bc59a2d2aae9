/*
 * Checks that DownloadResultActivity, opened with the placement extras a started download passes,
 * shows one interstitial at once and no second one when handleAdPlacementExtras runs again on the
 * same intent. The test waits for the app's ad platform and the downloading unit's first ad. It
 * then adds a task with the screen's source URL to the engine's list, and removes it at the end,
 * since that list is shared across the process.
 */
package free.video.downloader.converter.music.downloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.base.AdProvider;
import ad.platform.AdPlatform;
import android.content.Intent;
import android.os.Looper;
import app.ad.PlacementIds;
import com.google.android.gms.ads.AdActivity;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;
import free.video.downloader.converter.music.view.activity.StartupAdTest;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import static testutil.Waits.await;

/** The interstitial of the download screen that a started download opens, on the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DownloadResultAdTest {
    private static final String SOURCE = "https://example.com/ad-clip.mp4";

    @Test
    public void showsOneInterstitialForItsPlacementsAndNoneAgainForTheSameIntent() throws InterruptedException {
        AdPlatform platform = StartupAdTest.awaitAppAdPlatform();
        AdProvider<?> provider = platform.findAd(PlacementIds.INSTANCE.resolvePlacementId("downloading"), "downloading");
        // The interstitial must be loaded before the screen opens, so that setup has an ad to
        // show.
        await(() -> provider.getAd() != null);
        NovaDownloader.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        NovaTask task = new NovaTask();
        task.setTaskId(71);
        task.setSourceUrl(SOURCE);
        NovaDownloader.INSTANCE.getAllTaskList().add(task);
        // notifyListChanged publishes the task added by hand, so the screen finds a task for
        // SOURCE.
        NovaDownloader.INSTANCE.notifyListChanged();
        // As WebDownloadHelper opens the screen for a started download.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadResultActivity.class)
                .putExtra("source_url", SOURCE)
                .putExtra("ad_placement_high", "downloading_high")
                .putExtra("ad_placement_medium", "downloading_medium")
                .putExtra("ad_placement", "downloading");
        ActivityController<DownloadResultActivity> controller = Robolectric.buildActivity(DownloadResultActivity.class, intent).setup();
        try {
            DownloadResultActivity activity = controller.get();
            Intent shown = shadowOf(activity).getNextStartedActivity();
            assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
            // Exactly one activity was started, since a second read returns null.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The user closes the ad; the unit loads its next one.
            ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, shown).setup();
            ad.get().finish();
            ad.pause().stop().destroy();
            // Waiting for a fresh ad means the second call below could show one, so a null after
            // it comes from the screen declining and not from an empty unit.
            await(() -> provider.getAd("downloading", false) != null);

            // Runs the extras handling a second time on the unchanged intent.
            activity.handleAdPlacementExtras();

            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            controller.pause().stop().destroy();
            NovaDownloader.INSTANCE.getAllTaskList().removeAll(Collections.singleton(task));
        }
    }
}
