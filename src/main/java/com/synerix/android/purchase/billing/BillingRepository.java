/*
 * Ties a Play Billing client to an owner's lifecycle and routes its callbacks into the shared
 * PurchaseAgent state. create builds the client and calls connect, which binds to the Play Store
 * billing service or reports a failure code through onBillingSetupFinished; destroy closes the
 * client permanently. onBillingSetupFinished publishes each setup code and, on 0, starts
 * background setup and purchase-query tasks. onPurchasesUpdated forwards each result, records
 * changed codes and merges updated purchases into the stored list. It then hands unacknowledged
 * ones to handlePurchases.
 */
package com.synerix.android.purchase.billing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import androidx.appcompat.widget.k_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.x_2;

import billingdebug.BillingDebug;

import billinglog.BillingLogger;

import collections.ListHelpers;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import dispatch.DispatcherHolder;
import dispatch.GlobalAppScope;
import dispatch.RootJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import launcher.CoroutineLauncher;

import playbilling.BillingResponse;
import playbilling.BillingResponses;
import playbilling.BillingServiceConnection;
import playbilling.BillingStateListener;
import playbilling.PurchasesListener;
import playbilling.PurchasesUpdatedReceiver;

import purchaseagent.PurchaseAgent;

import purchasestate.BillingResponseState;
import purchasestate.HandlePurchasesTask;
import purchasestate.PlayStoreConnectManager;
import purchasestate.QueryPurchasesTask;
import purchasestate.SetupFinishedTask;

import scopes.ScopeFactory;

public final class BillingRepository implements PurchasesListener, BillingStateListener, LifecycleObserver {
    public final Application application;
    public final PlayStoreConnectManager playStoreConnectManager;
    /**
     * Null until create runs; destroy, connect and restorePurchases all dereference it, so create
     * must be called first.
     */
    public BillingClient billingClient;

    public BillingRepository(Application application, PlayStoreConnectManager playStoreConnectManager) {
        this.application = application;
        this.playStoreConnectManager = playStoreConnectManager;
    }

    /**
     * The client is built with true, the application context and this repository as listener; a
     * null context throws IllegalArgumentException before any connect attempt.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void create() {
        if (PurchaseAgent.debugEnabled) {
            Log.d("PurchaseAgent::", "[BillingRepository]ON_CREATE");
        }
        Context applicationContext = application.getApplicationContext();
        if (applicationContext != null) {
            billingClient = new BillingClientImpl(true, applicationContext, this);
            connect();
            return;
        }
        throw new IllegalArgumentException("Please provide a valid Context.");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        if (PurchaseAgent.debugEnabled) {
            Log.d("PurchaseAgent::", "[BillingRepository]ON_DESTROY");
        }
        // When the client is not ready nothing is closed and field a keeps its value, so a later
        // connect still sees the earlier state.
        if (getBillingClient().isReady()) {
            if (PurchaseAgent.debugEnabled) {
                Log.d("PurchaseAgent::", "BillingClient can only be used once -- closing connection");
            }
            BillingClientImpl client = (BillingClientImpl) getBillingClient();
            try {
                client.d.n();
                if (client.g != null) {
                    BillingServiceConnection connection = client.g;
                    // Both fields change under the connection's lock, so any reader holding that
                    // lock sees them updated together.
                    synchronized (connection.lock) {
                        connection.stateListener = null;
                        connection.disconnected = true;
                    }
                }
                // The service is unbound only when both g and f are set; f is cleared either way.
                if (client.g != null && client.f != null) {
                    BillingLogger.logInfo("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.g);
                    client.g = null;
                }
                client.f = null;
                // shutdownNow interrupts running work and drops queued tasks; clearing the field
                // keeps a later close from shutting it down again.
                ExecutorService executor = client.s;
                if (executor != null) {
                    executor.shutdownNow();
                    client.s = null;
                }
            } catch (Exception e) {
                // Exceptions are only logged, not rethrown; the finally step still sets a to 3,
                // which makes any later connect report CLIENT_CLOSED.
                BillingLogger.logException("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // the client is closed and cannot be reused
                client.a = 3;
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResponse billingResult, ArrayList purchaseList) {
        if (PurchaseAgent.debugEnabled) {
            Log.d("PurchaseAgent::", "onPurchasesUpdated: " + BillingDebug.describe(billingResult));
        }
        PurchasesListener purchasesListener = PurchaseAgent.purchasesListener;
        if (purchasesListener != null) {
            purchasesListener.onPurchasesUpdated(billingResult, purchaseList);
        }
        // The last code is read through d() and written through i() only when it differs, so a
        // repeated code leaves the stored value untouched.
        x_2 responseCodeData = ((BillingResponseState) PurchaseAgent.responseState.getValue()).responseCode;
        int responseCode = billingResult.responseCode;
        Integer lastCode = (Integer) responseCodeData.d();
        if (lastCode == null || lastCode.intValue() != responseCode) {
            responseCodeData.i(Integer.valueOf(responseCode));
        }
        // Code -1 reconnects, and 0 with a non-empty list merges purchases. Code 7 re-handles all
        // stored purchases; any other code only updates the stored response code above.
        int code = billingResult.responseCode;
        if (code != -1) {
            if (code != 0) {
                if (code == 7) {
                    restorePurchases();
                }
            } else if (purchaseList != null && !purchaseList.isEmpty()) {
                String message = "onPurchasesUpdated: " + purchaseList.size() + " purchase has updated.";
                if (PurchaseAgent.debugEnabled) {
                    Log.d("PurchaseAgent::", message);
                }
                x_2 purchasesData = PurchaseAgent.purchases;
                ArrayList currentPurchases = (ArrayList) purchasesData.d();
                Iterator it = currentPurchases != null ? currentPurchases.iterator() : null;
                // drop stored purchases that the update replaces
                while (it != null && it.hasNext()) {
                    Object next = it.next();
                    Purchase purchase = (Purchase) next;
                    // Matching compares the first entry of each purchase's b() list. With stored
                    // [A:x, B:y] and update [B2:y, C:z], B is removed here and the append below
                    // gives [A, B2, C].
                    Iterator updatedIt = purchaseList.iterator();
                    Object match;
                    while (true) {
                        if (!updatedIt.hasNext()) {
                            match = null;
                            break;
                        }
                        Object candidate = updatedIt.next();
                        Purchase updatedPurchase = (Purchase) candidate;
                        if (Objects.equals(ListHelpers.first(updatedPurchase.b()), ListHelpers.first(purchase.b()))) {
                            match = candidate;
                            break;
                        }
                    }
                    if (match != null) {
                        it.remove();
                    }
                }
                // If no list is stored, the updated purchases are not kept, although the
                // unacknowledged ones among them are still handled below.
                ArrayList storedPurchases = (ArrayList) purchasesData.d();
                if (storedPurchases != null) {
                    storedPurchases.addAll(purchaseList);
                }
                // The same list object, edited in place, is written back through i.
                purchasesData.i(purchasesData.d());
                collectUnacknowledged(purchaseList);
            }
        } else {
            connect();
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResponse billingResult) {
        // Every setup code goes to connectionState without a duplicate check, including the
        // failure codes that connect reports directly.
        int responseCode = billingResult.responseCode;
        playStoreConnectManager.connectionState.i(Integer.valueOf(responseCode));
        if (PurchaseAgent.debugEnabled) {
            Log.d("PurchaseAgent::", "onBillingSetupFinished: " + BillingDebug.describe(billingResult));
        }
        if (billingResult.responseCode == 0) {
            GlobalAppScope scope = GlobalAppScope.INSTANCE;
            // On code 0, SetupFinishedTask runs on the global scope with the background
            // dispatcher. Purchases are then queried only if the client is ready; otherwise the
            // query is skipped with a log.
            CoroutineLauncher.launch(scope, DispatcherHolder.background, new SetupFinishedTask(this, null), 2);
            if (!getBillingClient().isReady()) {
                if (PurchaseAgent.debugEnabled) {
                    Log.e("PurchaseAgent::", "queryPurchases: BillingClient is not ready");
                }
            } else {
                CoroutineLauncher.launch(scope, null, new QueryPurchasesTask(this, null, null), 3);
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        if (PurchaseAgent.debugEnabled) {
            Log.d("PurchaseAgent::", "onBillingServiceDisconnected");
        }
    }

    /**
     * Returns at once when the client is ready. Otherwise field a picks the path: 1 reports
     * CONNECTING, 3 reports CLIENT_CLOSED. Any other value is set to 1 before binding. Each failed
     * binding path resets it to 0 and reports BILLING_UNAVAILABLE.
     */
    public final void connect() {
        if (!getBillingClient().isReady()) {
            BillingClientImpl client = (BillingClientImpl) getBillingClient();
            if (client.isReady()) {
                BillingLogger.logInfo("BillingClient", "Service connection is valid. No need to re-initialize.");
                onBillingSetupFinished(BillingResponses.ALREADY_CONNECTED);
            } else {
                int state = client.a;
                BillingResponse unavailable = BillingResponses.BILLING_UNAVAILABLE;
                if (state == 1) {
                    BillingLogger.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
                    onBillingSetupFinished(BillingResponses.CONNECTING);
                } else if (state == 3) {
                    BillingLogger.logWarning("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    onBillingSetupFinished(BillingResponses.CLIENT_CLOSED);
                } else {
                    client.a = 1;
                    k_2 broadcastManager = client.d;
                    Context context = (Context) broadcastManager.v;
                    PurchasesUpdatedReceiver receiver = (PurchasesUpdatedReceiver) broadcastManager.w;
                    // The receiver's registered flag keeps the purchases-updated receiver from
                    // being registered twice across repeated connects.
                    if (!receiver.registered) {
                        context.registerReceiver((PurchasesUpdatedReceiver) receiver.manager.w, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
                        receiver.registered = true;
                    }
                    BillingLogger.logInfo("BillingClient", "Starting in-app billing setup.");
                    // A new connection object is created for each attempt, with this repository
                    // passed as its listener.
                    client.g = new BillingServiceConnection(client, this);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // Only the first resolved service is used, and binding needs that service to
                    // belong to com.android.vending with a non-null class name.
                    List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                    if (services == null || services.isEmpty()) {
                        client.a = 0;
                        BillingLogger.logInfo("BillingClient", "Billing service unavailable on device.");
                        onBillingSetupFinished(unavailable);
                    } else {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo == null) {
                            client.a = 0;
                            BillingLogger.logInfo("BillingClient", "Billing service unavailable on device.");
                            onBillingSetupFinished(unavailable);
                        } else {
                            String packageName = serviceInfo.packageName;
                            String serviceName = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && serviceName != null) {
                                ComponentName componentName = new ComponentName(packageName, serviceName);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(componentName);
                                // The bind intent copies the query intent, pins it to the resolved
                                // component and carries b as the library version extra.
                                bindIntent.putExtra("playBillingLibraryVersion", client.b);
                                // Flag 1 is Context.BIND_AUTO_CREATE; a false return means the
                                // bind was refused, which is reported the same way as a missing
                                // service.
                                if (client.e.bindService(bindIntent, client.g, 1)) {
                                    BillingLogger.logInfo("BillingClient", "Service was bonded successfully.");
                                } else {
                                    BillingLogger.logWarning("BillingClient", "Connection to Billing service is blocked.");
                                    client.a = 0;
                                    BillingLogger.logInfo("BillingClient", "Billing service unavailable on device.");
                                    onBillingSetupFinished(unavailable);
                                }
                            } else {
                                BillingLogger.logWarning("BillingClient", "The device doesn't have valid Play Store.");
                                client.a = 0;
                                BillingLogger.logInfo("BillingClient", "Billing service unavailable on device.");
                                onBillingSetupFinished(unavailable);
                            }
                        }
                    }
                }
            }
            // This log runs after every attempt that passed the ready check, including attempts
            // that failed above.
            if (PurchaseAgent.debugEnabled) {
                Log.d("PurchaseAgent::", "BillingClient: Start connection...");
            }
        }
    }

    public final BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Because optBoolean defaults to true here, a purchase whose JSON lacks acknowledged counts as
     * acknowledged. Only explicit false entries are collected, and nothing is launched when none
     * are found.
     */
    public final void collectUnacknowledged(ArrayList purchaseList) {
        ArrayList unacknowledged = new ArrayList();
        Iterator it = purchaseList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!((Purchase) next).c.optBoolean("acknowledged", true)) {
                unacknowledged.add(next);
            }
        }
        if (!unacknowledged.isEmpty()) {
            handlePurchases(unacknowledged, false);
        }
    }

    /**
     * HandlePurchasesTask runs in a fresh scope built from a new RootJob plus the background
     * dispatcher, not in GlobalAppScope; isRestore is passed through unchanged.
     */
    public final void handlePurchases(ArrayList purchaseList, boolean isRestore) {
        CoroutineLauncher.launch(ScopeFactory.create(new RootJob(null).plus(DispatcherHolder.background)), null, new HandlePurchasesTask(purchaseList, this, isRestore, null), 3);
    }

    public final void restorePurchases() {
        // Needs a ready client and a stored list; if either is missing nothing is handled.
        // Otherwise the whole stored list is handled with isRestore set to true.
        if (!getBillingClient().isReady()) {
            if (PurchaseAgent.debugEnabled) {
                Log.e("PurchaseAgent::", "restorePurchase: BillingClient is not ready");
            }
        } else {
            ArrayList storedPurchases = (ArrayList) PurchaseAgent.purchases.d();
            if (storedPurchases != null) {
                handlePurchases(storedPurchases, true);
            }
        }
    }
}
