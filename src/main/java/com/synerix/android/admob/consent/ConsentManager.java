/*
 * Keeps one process-wide flag that says whether consent is granted. The flag starts from the
 * stored consent status and is raised by the consent callback. Companion.getInstance lazily
 * creates a single manager on the application context, using double-checked locking. The
 * constructor builds the shared ConsentComponent once under a class lock, then reads the status
 * from its ConsentState to set the flag.
 */
package com.synerix.android.admob.consent;

import adconsent.ConsentCallback;

import android.app.Application;
import android.content.Context;

import common.LazyValue;

import consentsdk.ConsentComponent;
import consentsdk.ConsentComponentHolder;
import consentsdk.ConsentState;

import injection.ConsentComponentBuilder;

public final class ConsentManager implements ConsentCallback {
    public static final Companion Companion = new Companion();
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built manager rather
     * than a half-published one.
     */
    public static volatile ConsentManager instance;
    /**
     * Set by the constructor; after that, the only change in the shown code is onConsentGranted
     * raising it to true.
     */
    public boolean consented;

    public static final class Companion {
        public final ConsentManager getInstance(Context context) {
            ConsentManager consentManager = ConsentManager.instance;
            if (consentManager == null) {
                synchronized (this) {
                    consentManager = ConsentManager.instance;
                    if (consentManager == null) {
                        // Only the application context reaches the constructor, so an Activity
                        // passed to getInstance is not kept alive by the singleton.
                        Context applicationContext = context.getApplicationContext();
                        consentManager = new ConsentManager(applicationContext);
                        ConsentManager.instance = consentManager;
                    }
                }
            }
            return consentManager;
        }
    }

    public ConsentManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        ConsentComponent component;
        // Locking on the holder class makes concurrent constructors build at most one
        // ConsentComponent and share it afterward.
        synchronized (ConsentComponentHolder.class) {
            if (ConsentComponentHolder.component == null) {
                ConsentComponentBuilder builder = new ConsentComponentBuilder();
                // The cast requires the application context to be an Application; any other type
                // throws ClassCastException here.
                Application application = (Application) applicationContext.getApplicationContext();
                builder.application = application;
                ConsentComponentHolder.component = new ConsentComponent(application);
            }
            component = ConsentComponentHolder.component;
        }
        ConsentState consentState = component.consentStateProvider.get();
        ConsentInitializer consentInitializer = ConsentInitializer.instance;
        new LazyValue<>(consentInitializer);
        // A stored status of 1 or 3 counts as consented; any other value, including the default 0
        // for a missing key, leaves the flag false.
        this.consented = consentState.store.preferences.getInt("consent_status", 0) == 1
                || consentState.store.preferences.getInt("consent_status", 0) == 3;
    }

    @Override
    public final void onConsentGranted() {
        this.consented = true;
    }
}
