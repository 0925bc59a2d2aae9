/*
 * Sets up the PurchaseManager singleton the way the app's start does, then attaches a
 * BillingController to it as its billing client. setUp must run before connect, because connect
 * builds the controller from manager.context, which setUp fills. setUp also gives the config the
 * app's package name, backs UserIdManager with the purchase_preferences file and empties
 * PlayStoreStandIn's purchases.
 */
package testutil;

import android.app.Application;
import android.content.Context;
import app.billing.BillingController;
import com.android.billingclient.api.PlayStoreStandIn;
import config.ConfigSettings;
import org.robolectric.RuntimeEnvironment;
import purchase.PurchaseManager;
import user.UserIdManager;

/** The purchase components on the Play Billing stand-in, set up as the app's start sets them up. */
public final class Billing {
    private Billing() {}

    /** As App.onCreate sets the purchase components up; the stand-in's store starts with no purchase. */
    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PurchaseManager manager = PurchaseManager.INSTANCE;
        ConfigSettings config = new ConfigSettings();
        config.setPackageName(app.getPackageName());
        manager.context = app;
        manager.configSettings = config;
        manager.userIdManager = new UserIdManager(
                app.getSharedPreferences("purchase_preferences", Context.MODE_PRIVATE), null, manager.getPurchaseApi());
        PlayStoreStandIn.clearPurchases();
    }

    /** As MainActivity starts billing: the controller becomes PurchaseManager.billingClient and reads the purchases. */
    public static BillingController connect() {
        PurchaseManager manager = PurchaseManager.INSTANCE;
        BillingController controller = new BillingController(manager.context, manager.getBillingService());
        manager.setBillingClient(controller);
        controller.create();
        // Blocks until the purchases LiveData has any value, so the controller has read the store
        // before the test looks. An empty list also counts, and after 20 s Waits.await fails the
        // test.
        Waits.await(() -> manager.getPurchasesLiveData().getValue() != null);
        return controller;
    }
}
