package app.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.base.AdType;
import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import purchase.PurchaseManager;

/**
 * Pending until app.ad.AdHelper compiles: it waits on the ad core (AdPlatform, AdProvider, BaseAd
 * and the ad listener members they call) and on app.base.EventAgent (App, DefaultValueProvider).
 */
@RunWith(RobolectricTestRunner.class)
public class AdHelperVipTest {
    @Test
    public void vipUserGetsNoAdLoadOrShow() {
        Application app = RuntimeEnvironment.getApplication();
        PurchaseManager.INSTANCE.context = app;
        // The test's own call makes the user VIP, as a valid entitlement would.
        app.getSharedPreferences("purchase_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("has_entitlement", true).commit();
        // The platform's policy: true blocks every load and show.
        assertTrue(AdHelper.adFilter.filter(AdConfig.MAIN_ID, AdType.Interstitial, "startUp", false));
        assertFalse(AdHelper.INSTANCE.showInterstitialAd("startUp", true));
    }
}
