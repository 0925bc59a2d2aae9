/*
 * Keeps an entitlements LiveData watched for as long as the lifecycle this manager is attached to
 * runs between create and destroy. The constructor builds the LiveData and one
 * EntitlementsObserver bound to this manager. onCreate subscribes that observer with
 * observeForever, so the subscription follows no lifecycle owner and has to be undone by hand.
 * onDestroy undoes it, detaches the manager from the host activity's lifecycle registry and drops
 * the activity reference.
 */
package com.synerix.android.purchase.billing.issue;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.synerix.android.purchase.data.EntitlementsBean;

import host.HostActivity;

import observer.EntitlementsObserver;

import purchase.PurchaseAgent;

public final class PaymentIssueManager implements LifecycleObserver {

    public final MutableLiveData<EntitlementsBean> entitlements;

    /**
     * Host activity whose lifecycle this manager observes; this class never sets it, only clears
     * it in onDestroy.
     */
    public HostActivity activity;

    public final SharedPreferences preferences;

    public final EntitlementsObserver entitlementsObserver;

    public PaymentIssueManager(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
        this.entitlements = new MutableLiveData<>();
        this.entitlementsObserver = new EntitlementsObserver(0, this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        if (PurchaseAgent.debug) {
            Log.d("PurchaseAgent::", "[PaymentIssueManager]onCreate: ");
        }
        // observeForever keeps the observer active whatever the lifecycle state, so the matching
        // removeObserver in onDestroy is what ends the subscription.
        this.entitlements.observeForever(this.entitlementsObserver);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        if (PurchaseAgent.debug) {
            Log.d("PurchaseAgent::", "[PaymentIssueManager]onDestroy: ");
        }
        this.entitlements.removeObserver(this.entitlementsObserver);
        ComponentActivity componentActivity = this.activity;
        if (componentActivity != null) {
            LifecycleRegistry lifecycle = componentActivity.mLifecycleRegistry;
            if (lifecycle != null) {
                // Removing this manager from the registry stops further lifecycle callbacks.
                lifecycle.removeObserver(this);
            }
        }
        this.activity = null;
    }
}
