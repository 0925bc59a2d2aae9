/*
 * Tests IapGeneralActivity reached in two ways, from MainActivity's VIP button and from
 * PremiumLauncher, with testutil.Billing set up and connected before each test. The open helper
 * checks that the intent targets the screen, builds the screen, and waits until two price labels
 * carry the store prices. The subscribe test then taps the action and sees the pending purchase.
 * It waits for the billing state to report BILLING_UNAVAILABLE, and checks that no VIP state or
 * entitlement was stored and that the ad platform is still present.
 */
package free.video.downloader.converter.music.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import ads.AdManager;
import com.android.billingclient.api.BillingClient;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.main.MainActivity;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import premium.PremiumLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import purchase.PurchaseManager;
import static testutil.Waits.await;

/** The VIP purchase screen on the Play Billing stand-in, opened by its launcher. */
@RunWith(RobolectricTestRunner.class)
public class IapGeneralActivityTest {
    private final PurchaseManager manager = PurchaseManager.INSTANCE;

    @Before
    public void setUp() throws InterruptedException {
        testutil.Billing.setUp();
        testutil.Billing.connect();
    }

    private IapGeneralActivity open(Intent intent) throws InterruptedException {
        assertEquals(IapGeneralActivity.class.getName(), intent.getComponent().getClassName());
        IapGeneralActivity activity = Robolectric.buildActivity(IapGeneralActivity.class, intent).setup().get();
        // The prices arrive after setup, so the helper polls until both labels contain their
        // amounts instead of reading them at once.
        await(() -> activity.binding.trialPrice.getText().toString().contains("23.99")
                && activity.binding.monthlyPrice.getText().toString().contains("3.99"));
        return activity;
    }

    @Test
    public void browserVipEntryOpensTheScreenWithTheStorePrices() throws InterruptedException {
        ActivityController<MainActivity> browser = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            browser.get().findViewById(R.id.ivTopVip).performClick();
            Intent intent = shadowOf(browser.get()).getNextStartedActivity();
            // The from extra records the entry point, and the browser's VIP button passes "more".
            assertEquals("more", intent.getStringExtra("from"));

            IapGeneralActivity activity = open(intent);
            assertFalse(activity.getSupportActionBar().isShowing()); // its own close button and title only

            assertEquals("then $3.99/month", activity.binding.monthlyPrice.getText().toString());
            assertEquals("then $23.99/year", activity.binding.trialPrice.getText().toString());
            assertEquals("then $1.99/month", activity.binding.yearlyPrice.getText().toString());
        } finally {
            browser.pause().stop().destroy();
        }
    }

    @Test
    public void subscribeRunsTheBillingFlowAndTheUserStaysUnpaidWithAds() throws InterruptedException {
        // As the home page's "premium" site opens the screen.
        Application app = RuntimeEnvironment.getApplication();
        PremiumLauncher.launch(app, "Tabmain");
        IapGeneralActivity activity = open(shadowOf(app).getNextStartedActivity());

        activity.binding.actionLayout.performClick();

        assertTrue(activity.getPendingPurchase());
        // Tapping the action layout with no plan chosen selects this trial product.
        assertEquals("yearly_downloader_app_vip_7_trial", activity.getProductId());
        // The purchase does not complete here, because the billing state ends at
        // BILLING_UNAVAILABLE.
        await(() -> manager.getBillingState().getResponseCode().getValue()
                == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        assertFalse(manager.isVip());
        assertFalse(app.getSharedPreferences("purchase_preferences", Context.MODE_PRIVATE)
                .getBoolean("has_entitlement", false));
        // Ads stay on: the VIP-state observer never tore the ad platform down.
        assertNotNull(AdManager.platform);
    }
}
