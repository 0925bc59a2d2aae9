/*
 * Runs PurchaseManager's billing jobs against PlayStoreStandIn. Each test starts, and ends, with
 * no "has_entitlement" flag in the purchase cache, because the cache and the manager are process
 * singletons. Without a receipts server, an entitlement fetch or a purchase leaves the user
 * unpaid. A product query fills the product repository with priced subscriptions. With a local
 * server returning a paid yearly entitlement, the purchase is acknowledged, the user becomes VIP,
 * and both the loaded start-up interstitial and AdManager.platform are set to null.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.billing.BillingController;
import app.billing.ConnectionStateHolder;
import app.billing.SkuDetailsQuery;
import app.billing2.LoadEntitlementCoroutineKt;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PlayStoreStandIn;
import com.android.billingclient.api.SkuDetails;
import ad.base.AdProvider;
import ad.platform.AdPlatform;
import ads.AdManager;
import free.video.downloader.converter.music.view.activity.StartupAdTest;
import iap.subscription.SkuListMerger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static testutil.Waits.await;

/** The purchase jobs on the Play Billing stand-in, with no purchase server. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    /**
     * Subscription ids passed to the product query and used as the paid product.
     */
    private static final String MONTHLY = "monthly_downloader_app_vip_7_trial";
    private static final String YEARLY = "yearly_downloader_app_vip_7_trial";

    private final PurchaseManager manager = PurchaseManager.INSTANCE;

    @Before
    public void setUp() {
        // Runs before the flag is removed, so each test begins with billing set up and the user
        // unpaid.
        testutil.Billing.setUp();
        // App's start built the entitlement store already: a fresh user has no flag in it.
        manager.getPurchaseCache().getPrefs().edit().remove("has_entitlement").commit();
    }

    @After
    public void dropVip() {
        // The flag would otherwise leave later tests, such as StartupAdTest, running as a VIP
        // user.
        manager.getPurchaseCache().getPrefs().edit().remove("has_entitlement").commit();
    }

    @Test
    public void freshUserIsNotVipAndStaysUnpaidWhenTheEntitlementFetchFails() {
        // With no server reachable the fetch fails, so every VIP view checked below must stay
        // false.
        LoadEntitlementCoroutineKt.loadEntitlement(manager.getEntitlementRepository());

        assertFalse(manager.getPurchaseCache().getPrefs().getBoolean("has_entitlement", false));
        assertFalse(manager.isVip());
        assertFalse(manager.isAdFree());
        assertFalse(manager.getPurchaseCache().isPremium());
        assertFalse(manager.getPurchaseCache().getEntitlementState().getValue());
    }

    @Test
    public void standInListsTheProductsTheAppAsksForWithPrices() throws InterruptedException {
        BillingController controller = testutil.Billing.connect();
        // The holder is the process's own and may hold products an earlier query merged in.
        manager.getProductRepository().skuDetails.setValue(new ArrayList<>());
        new SkuDetailsQuery(controller.getBillingClient(), new HashSet<>(Arrays.asList(MONTHLY, YEARLY)),
                new SkuListMerger()).querySkuDetails();

        // At least two, then each one is checked against the two requested ids.
        await(() -> manager.getProductRepository().skuDetails.getValue().size() >= 2);
        List<SkuDetails> details = manager.getProductRepository().skuDetails.getValue();
        for (SkuDetails sku : details) {
            // The sku is the failure message, so an unexpected product is named in the failure.
            assertTrue(sku.getSku(), sku.getSku().equals(MONTHLY) || sku.getSku().equals(YEARLY));
            assertEquals("subs", sku.getType());
            assertEquals("USD", sku.getPriceCurrencyCode());
            assertTrue(sku.getPriceAmountMicros() > 0);
        }
    }

    @Test
    public void purchaseSetOnTheStandInReachesTheAppButStaysUnpaidWithoutTheServer() throws Exception {
        testutil.Billing.connect();
        // The purchase is tied to the manager's user id, or to null when it has none.
        Purchase purchase = PlayStoreStandIn.setPurchase("no_ads_20191231", manager.userIdOrNull());

        await(() -> manager.getPurchasesLiveData().getValue().stream()
                .anyMatch(p -> p.getPurchaseToken().equals(purchase.getPurchaseToken())));
        // The receipt check has no server to reach: no acknowledgement, no entitlement.
        Thread.sleep(500);
        // After half a second of real time the looper is drained, so any result of the failed
        // receipt check is delivered before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlayStoreStandIn.isAcknowledged(purchase.getPurchaseToken()));
        assertFalse(manager.isVip());
    }

    @Test
    public void purchaseWithAValidEntitlementFromTheServerMakesTheUserVipAndTearsTheAdsDown() throws Exception {
        AdPlatform platform = StartupAdTest.awaitAppAdPlatform();
        // The start-up placement's provider is awaited until it has a loaded ad, so its teardown
        // can be observed.
        AdProvider<?> interstitial = platform.findAd(app.ad.PlacementIds.INSTANCE.resolvePlacementId("startUp"), "startUp");
        await(() -> interstitial.getAd() != null);
        MockWebServer server = new MockWebServer();
        // Expires one day ahead: 86,400,000 ms is 24 hours.
        long expires = System.currentTimeMillis() + 86_400_000L;
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /receipts paths get the entitlement; any other request gets a 404.
                if (!request.getPath().startsWith("/receipts")) return new MockResponse().setResponseCode(404);
                return new MockResponse().setBody("{\"entitlements\":[{\"product_identifier\":\"" + YEARLY
                        + "\",\"payment_state\":1,\"expires_date_ms\":" + expires + "}]}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Points the manager's receipt checks at the local server.
        manager.configSettings.setServerUrl(server.url("/").toString());
        try {
            testutil.Billing.connect();
            Purchase purchase = PlayStoreStandIn.setPurchase(YEARLY, manager.userIdOrNull());

            // Acknowledgement and VIP are awaited together, since both follow from the server's
            // paid entitlement.
            await(() -> PlayStoreStandIn.isAcknowledged(purchase.getPurchaseToken()) && manager.isVip());
            assertTrue(manager.getPurchaseCache().getPrefs().getBoolean("has_entitlement", false));
            // AdDestroyHandler, which App set on the VIP state, tore the loaded ads and the platform down.
            assertEquals(null, AdManager.platform);
            assertEquals(null, interstitial.getAd());
        } finally {
            // Shutting down in finally frees the port even when an await fails.
            server.shutdown();
        }
    }
}
