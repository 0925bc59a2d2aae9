package free.video.downloader.converter.music.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.billing.BillingController;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStoreStandIn;
import config.ConfigSettings;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import purchase.PurchaseManager;
import user.UserIdManager;

/** The VIP purchase screen on the Play Billing stand-in, opened as the browser's VIP entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class IapGeneralActivityTest {
    private final PurchaseManager manager = PurchaseManager.INSTANCE;

    @Before
    public void setUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ConfigSettings config = new ConfigSettings();
        config.setPackageName(app.getPackageName());
        manager.context = app;
        manager.configSettings = config;
        manager.userIdManager = new UserIdManager(
                app.getSharedPreferences("purchase_preferences", Context.MODE_PRIVATE), null, manager.getPurchaseApi());
        PlayStoreStandIn.clearPurchases();
        BillingController controller = new BillingController(app, manager.getBillingService());
        manager.setBillingClient(controller);
        controller.create();
        await(() -> manager.getPurchasesLiveData().getValue() != null);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private IapGeneralActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IapGeneralActivity.class).putExtra("from", "Tabmain");
        IapGeneralActivity activity = Robolectric.buildActivity(IapGeneralActivity.class, intent).setup().get();
        await(() -> activity.binding.trialPrice.getText().toString().contains("23.99")
                && activity.binding.monthlyPrice.getText().toString().contains("3.99"));
        return activity;
    }

    @Test
    public void showsTheMonthlyAndYearlyPricesFromTheStoreProductDetails() throws InterruptedException {
        IapGeneralActivity activity = open();

        assertEquals("then $3.99/month", activity.binding.monthlyPrice.getText().toString());
        assertEquals("then $23.99/year", activity.binding.trialPrice.getText().toString());
        assertEquals("then $1.99/month", activity.binding.yearlyPrice.getText().toString());
    }

    @Test
    public void subscribeLaunchesTheBillingFlowAndTheUserStaysUnpaid() throws InterruptedException {
        IapGeneralActivity activity = open();

        activity.binding.actionLayout.performClick();

        assertTrue(activity.getPendingPurchase());
        assertEquals("yearly_downloader_app_vip_7_trial", activity.getProductId());
        await(() -> manager.getBillingState().getResponseCode().getValue()
                == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        assertFalse(manager.isVip());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("purchase_preferences", Context.MODE_PRIVATE)
                .getBoolean("has_entitlement", false));
    }
}
