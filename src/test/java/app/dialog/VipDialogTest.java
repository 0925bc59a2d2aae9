/*
 * Goes from a product query through the settings screen's upgrade row to the remove-ads dialog's
 * buy button. The query result must reach the product repository first, because the dialog's price
 * text comes from it. The buy click records the product id in the local purchase tracker and
 * closes the dialog. Billing then reports BILLING_UNAVAILABLE, and the user stays non-VIP.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import app.billing.BillingController;
import app.billing.PurchaseTracker;
import app.billing.SkuDetailsQuery;
import com.android.billingclient.api.BillingClient;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ui.settings.SettingsActivity;
import iap.subscription.SkuListMerger;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import purchase.PurchaseManager;
import static testutil.Waits.await;

/** The remove-ads dialog on the Play Billing stand-in, opened from settings' upgrade row. */
@RunWith(RobolectricTestRunner.class)
public class VipDialogTest {
    private static final String NO_ADS = "no_ads_20191231";
    /**
     * PurchaseManager is a single shared object, so the query's result is visible to both the
     * settings screen and the dialog.
     */
    private final PurchaseManager manager = PurchaseManager.INSTANCE;

    @Test
    public void settingsUpgradeRowShowsTheNoAdsPriceAndBuyLeavesTheUserUnpaid() throws InterruptedException {
        // Billing is set up before connect(), and the query uses the client that this connection
        // returns.
        testutil.Billing.setUp();
        BillingController controller = testutil.Billing.connect();
        new SkuDetailsQuery(controller.getBillingClient(), Collections.singleton(NO_ADS), new SkuListMerger()).querySkuDetails();
        // The query answers asynchronously, so the test waits until the repository holds the
        // no-ads product; reading the price earlier could find nothing.
        await(() -> manager.getProductRepository().skuDetails.getValue() != null
                && manager.getProductRepository().skuDetails.getValue().stream().anyMatch(s -> s.getSku().equals(NO_ADS)));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_upgrade).performClick();
        // getPromoDialog returns the dialog that the upgrade click opened.
        VipDialog dialog = settings.getPromoDialog();
        assertEquals("$4.99", ((TextView) dialog.findViewById(R.id.priceView)).getText().toString());

        dialog.findViewById(R.id.buyBtn).performClick();

        // The buy click stores the product id before billing answers, so the id is there even
        // though the purchase never completes.
        assertEquals(NO_ADS, ((PurchaseTracker) manager.getLocalStore()).getProductId());
        assertFalse(dialog.isShowing());
        // The response code changes only after the click, so it is awaited rather than read once.
        await(() -> manager.getBillingState().getResponseCode().getValue()
                == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        // BILLING_UNAVAILABLE leaves no purchase behind, so isVip stays false.
        assertFalse(manager.isVip());
    }
}
