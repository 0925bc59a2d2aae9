/*
 * Makes the user VIP by writing the entitlement flag straight into PurchaseManager's cache. It
 * then checks that both the ad filter and the interstitial call refuse.
 */
package app.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.base.AdType;
import android.app.Application;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import purchase.PurchaseManager;

/** A VIP user gets no ad: the ad filter blocks every load and show. */
@RunWith(RobolectricTestRunner.class)
public class AdHelperVipTest {
    @Test
    public void vipUserGetsNoAdLoadOrShow() {
        Application app = RuntimeEnvironment.getApplication();
        PurchaseManager.INSTANCE.context = app;
        // The test's own call makes the user VIP, as a valid entitlement would.
        // It writes into the app's own entitlement store, which App's start built, and takes it back after.
        PurchaseManager.INSTANCE.getPurchaseCache().getPrefs().edit().putBoolean("has_entitlement", true).commit();
        // The platform's policy: true blocks every load and show.
        assertTrue(AdHelper.adFilter.filter(AdConfig.MAIN_ID, AdType.Interstitial, "startUp", false));
        // false means no interstitial is shown for the startUp place.
        assertFalse(AdHelper.INSTANCE.showInterstitialAd("startUp", true));
    }

    @After
    public void dropVip() {
        // commit writes at once, so the flag is gone before the next test runs.
        PurchaseManager.INSTANCE.getPurchaseCache().getPrefs().edit().remove("has_entitlement").commit();
    }
}
