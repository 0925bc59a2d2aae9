/*
 * Opens the language screen and checks that its ad container holds a shown banner with one text
 * child. The test waits for the app's ad setup, then runs the main looper repeatedly so posted
 * loading work can finish before the views are read.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import free.video.downloader.converter.music.view.activity.SelectLanguageActivity;
import free.video.downloader.converter.music.view.activity.StartupAdTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A banner on a screen that has one, on the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    /**
     * Searches depth first in child order and returns the first AdView found, the view itself
     * included, or null if there is none.
     */
    private static AdView findAdView(View view) {
        if (view instanceof AdView) return (AdView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = findAdView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void languageScreenShowsItsBanner() throws InterruptedException {
        StartupAdTest.awaitAppAdPlatform();
        ActivityController<SelectLanguageActivity> controller = Robolectric.buildActivity(SelectLanguageActivity.class).setup();
        try {
            // 100 rounds of idling plus a 10 ms sleep give other threads about a second to post
            // their results to the main thread.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            View container = controller.get().binding.adContainer;
            AdView banner = findAdView(container);
            // isShown needs the banner and all its parents to be visible, and the banner must hold
            // exactly one child.
            assertTrue(banner != null && banner.isShown() && banner.getChildCount() == 1);
            assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        } finally {
            // This runs in finally, so the activity is torn down even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
