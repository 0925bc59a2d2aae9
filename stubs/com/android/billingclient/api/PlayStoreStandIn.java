// Stand-in for Play Billing (com.android.billingclient:billing, not served): only the members the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store side of the stand-in: its product list, the purchases it holds and the connected
 * clients. No payment can be made here: a billing flow answers BILLING_UNAVAILABLE and the store
 * holds no purchase unless a test's own call sets one (setPurchase).
 */
public final class PlayStoreStandIn {
    /** The store's product list, as a developer console would hold it for the SKUs the app names. */
    private static final Map<String, JSONObject> PRODUCTS = new LinkedHashMap<>();
    private static final List<Purchase> PURCHASES = new CopyOnWriteArrayList<>();
    private static final List<Client> CLIENTS = new CopyOnWriteArrayList<>();

    static {
        // Prices here are fixed and always in USD. Play reports each product's price in the user's
        // own currency, as set in the developer console.
        product("monthly_downloader_app_vip_7_trial", BillingClient.SkuType.SUBS, 3_990_000L, "P1M", "P7D");
        product("yearly_downloader_app_vip_7_trial", BillingClient.SkuType.SUBS, 23_990_000L, "P1Y", "P7D");
        product("no_ads_20191231", BillingClient.SkuType.INAPP, 4_990_000L, null, null);
    }

    private PlayStoreStandIn() {
    }

    private static void product(String sku, String type, long micros, String period, String trial) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("type", type)
                    .put("price", String.format(java.util.Locale.US, "$%.2f", micros / 1_000_000.0))
                    .put("price_amount_micros", micros)
                    .put("price_currency_code", "USD")
                    .put("title", sku)
                    .put("packageName", "free.video.downloader.converter.music");
            if (period != null) json.put("subscriptionPeriod", period);
            if (trial != null) json.put("freeTrialPeriod", trial);
            PRODUCTS.put(sku, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For tests only: the store records a purchase of the given product (not yet acknowledged)
     * and reports it to every connected client's purchase listener, as after a completed flow.
     */
    public static Purchase setPurchase(String sku, String obfuscatedAccountId) throws JSONException {
        JSONObject product = PRODUCTS.get(sku);
        JSONObject json = new JSONObject()
                .put("orderId", "GPA.standin-" + UUID.randomUUID())
                .put("packageName", product == null ? "" : product.optString("packageName"))
                .put("productId", sku)
                .put("type", product == null ? BillingClient.SkuType.INAPP : product.optString("type"))
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", false);
        if (obfuscatedAccountId != null) json.put("obfuscatedAccountId", obfuscatedAccountId);
        // The signature is empty. A purchase from Play carries a signature of its JSON.
        Purchase purchase = new Purchase(json.toString(), "");
        PURCHASES.add(purchase);
        List<Purchase> update = new ArrayList<>();
        update.add(purchase);
        for (Client client : CLIENTS) {
            post(() -> client.listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK, ""), update));
        }
        return purchase;
    }

    /** Whether the store has recorded an acknowledgement of the purchase with this token. */
    public static boolean isAcknowledged(String purchaseToken) {
        for (Purchase p : PURCHASES) {
            if (p.getPurchaseToken().equals(purchaseToken)) return p.isAcknowledged();
        }
        return false;
    }

    /** For tests only: the store forgets every purchase. */
    public static void clearPurchases() {
        PURCHASES.clear();
    }

    static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void replace(Purchase old, JSONObject json) {
        try {
            PURCHASES.set(PURCHASES.indexOf(old), new Purchase(json.toString(), old.getSignature()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String typeOf(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson()).optString("type");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase find(String purchaseToken) {
        for (Purchase p : PURCHASES) {
            if (p.getPurchaseToken().equals(purchaseToken)) return p;
        }
        return null;
    }

    static final class Client extends BillingClient {
        final PurchasesUpdatedListener listener;
        private boolean ready;

        Client(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Setup always succeeds at once with OK, and onBillingServiceDisconnected is never
            // called. Play Billing can fail setup or drop the service connection later.
            ready = true;
            if (!CLIENTS.contains(this)) CLIENTS.add(this);
            post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            ready = false;
            CLIENTS.remove(this);
        }

        private BillingResult state() {
            return ready ? null : result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            BillingResult disconnected = state();
            if (disconnected != null) return disconnected;
            // Only the subscriptions feature is reported as supported. Play Billing answers each
            // feature according to the Play Store on the device.
            return FeatureType.SUBSCRIPTIONS.equals(feature)
                    ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Unknown feature " + feature);
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
            BillingResult disconnected = state();
            if (disconnected != null) {
                post(() -> responseListener.onSkuDetailsResponse(disconnected, null));
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                JSONObject json = PRODUCTS.get(sku);
                if (json == null || !json.optString("type").equals(params.getSkuType())) continue;
                try {
                    details.add(new SkuDetails(json.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
            BillingResult disconnected = state();
            List<Purchase> owned = new ArrayList<>();
            if (disconnected == null) {
                for (Purchase p : PURCHASES) {
                    if (skuType.equals(typeOf(p))) owned.add(p);
                }
            }
            BillingResult answer = disconnected != null ? disconnected : result(BillingResponseCode.OK, "");
            post(() -> responseListener.onQueryPurchasesResponse(answer, owned));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Play Billing's flow opens the Play purchase screen. Here no screen opens, and the
            // result goes straight to the purchases-updated listener with a null list.
            BillingResult answer = state() != null ? state()
                    : result(BillingResponseCode.BILLING_UNAVAILABLE, "No payment can be made with the billing stand-in.");
            post(() -> listener.onPurchasesUpdated(answer, null));
            return answer;
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
            BillingResult disconnected = state();
            Purchase purchase = disconnected == null ? find(params.getPurchaseToken()) : null;
            if (purchase != null) {
                try {
                    replace(purchase, new JSONObject(purchase.getOriginalJson()).put("acknowledged", true));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            BillingResult answer = disconnected != null ? disconnected
                    : purchase == null ? result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token.")
                    : result(BillingResponseCode.OK, "");
            post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
            BillingResult disconnected = state();
            Purchase purchase = disconnected == null ? find(params.getPurchaseToken()) : null;
            if (purchase != null) PURCHASES.remove(purchase);
            BillingResult answer = disconnected != null ? disconnected
                    : purchase == null ? result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token.")
                    : result(BillingResponseCode.OK, "");
            post(() -> responseListener.onConsumeResponse(answer, params.getPurchaseToken()));
        }
    }
}
