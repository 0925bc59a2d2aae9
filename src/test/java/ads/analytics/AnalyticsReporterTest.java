/*
 * Drives AnalyticsReporter through AdListener2 and records its listener's callbacks in calls, in
 * the order they arrive. Each reported event must give a built bundle followed by a logged event.
 * Events missing a type or a value must give nothing. JUnit builds a new test object for each
 * test, so calls starts empty every time.
 */
package ads.analytics;

import static org.junit.Assert.assertEquals;

import ad.base.AdInfo;
import ad.base.AdType;
import ad.value.AdValue;
import app.ads.listener.AdListener2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reporter as the platform's composite listener calls it: through AdListener2's events. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {
    private final List<String> calls = new ArrayList<>();
    private final AdListener2 reporter = new AnalyticsReporter(new AnalyticsReporter.Listener() {
        @Override
        public void onEventLogged() {
            calls.add("logged");
        }

        @Override
        public void onBundleBuilt() {
            calls.add("built");
        }
    });

    @Test
    public void eachPlatformEventIsReportedOnceBundleFirst() {
        reporter.onLoadStart(1500L, "admob");
        reporter.onAdLoaded("admob", AdType.AppOpen, "unit");
        reporter.onAdLoadSuccess("admob", AdType.AppOpen, "unit", null, AdInfo.Admob,
                new AdValue("USD", 0.01, "estimated"), 300L, false);
        reporter.onAdImpression("admob", AdType.AppOpen, "unit", null, "src",
                new AdValue("USD", 0.01, "estimated"));
        reporter.onAdPaid("admob", AdType.AppOpen, "unit", "home", "src", 4000L, null);
        // Five events, each a built-then-logged pair, fill indices 0 to 9 in turn: even indices
        // hold built and odd ones hold logged.
        for (int i = 0; i < 5; i++) {
            assertEquals("built", calls.get(2 * i));
            assertEquals("logged", calls.get(2 * i + 1));
        }
        // A count of exactly ten also proves that no event was reported twice.
        assertEquals(10, calls.size());
    }

    @Test
    public void failuresWithoutAnExceptionAndLoadsWithoutATypeAreHandled() {
        reporter.onAdLoadFailed("admob", AdType.Banner, "unit", null);
        reporter.onAdShowFailed("admob", AdType.Banner, "unit", "home", "src", null);
        // Each failure without an exception still counts as one event, with two calls each.
        assertEquals(4, calls.size());
        // The platform's untyped events carry nothing to report.
        reporter.onAdLoaded("admob", null, "unit");
        reporter.onAdLoadFailed("admob", null, "unit", null);
        // An impression with a null value is skipped too, even though its type is given.
        reporter.onAdImpression("admob", AdType.Banner, "unit", null, "src", null);
        assertEquals(4, calls.size());
    }
}
