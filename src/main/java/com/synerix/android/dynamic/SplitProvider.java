/*
 * Holds one process-wide provider that lazily obtains a SplitManager and tears down its listener
 * registration. Companion.getInstance creates the provider once on the application context, using
 * double-checked locking. The constructor only wraps SplitManager creation in a LazyValue, so the
 * shared SplitComponent is built on the first getSplitManager call. i(LifecycleOwner) passes this
 * provider to the stored lifecycle's b, unregisters installStateListener and drops the activity
 * reference.
 */
package com.synerix.android.dynamic;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.g_2;

import common.LazyValue;

import java.util.HashMap;

import lambdas.NoArgFunction;

import runtime.LambdaBase;

import splitinstall.SplitComponent;
import splitinstall.SplitComponentHolder;
import splitinstall.SplitManager;
import splitinstall.SplitModule;

import splitlisteners.InstallStateListener;

import support.ComponentBuilder;

public final class SplitProvider implements g_2 {
    public static final Companion Companion = new Companion();
    /**
     * Volatile so that the unlocked check in getInstance never sees a partly constructed provider.
     */
    public static volatile SplitProvider instance;
    public Activity activity;
    public final Context appContext;
    public final InstallStateListener installStateListener;
    /**
     * Read only in i, where a null value skips the lifecycle call.
     */
    public Lifecycle lifecycle;
    public final LazyValue splitManagerLazy;
    public final HashMap<String, SplitInfo> splitInfos;

    public static final class Companion {
        public final SplitProvider getInstance(Context context) {
            SplitProvider provider = SplitProvider.instance;
            if (provider == null) {
                synchronized (this) {
                    provider = SplitProvider.instance;
                    if (provider == null) {
                        Context applicationContext = context.getApplicationContext();
                        provider = new SplitProvider(applicationContext);
                        SplitProvider.instance = provider;
                    }
                }
            }
            return provider;
        }
    }

    public SplitProvider(Context context) {
        this.appContext = context;
        // Builds the shared SplitComponent, or reuses it, under the SplitComponentHolder class
        // lock, then returns that component's manager.
        final class SplitManagerInitializer extends LambdaBase implements NoArgFunction {
            SplitManagerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Context applicationContext = SplitProvider.this.appContext.getApplicationContext();
                SplitComponent component;
                synchronized (SplitComponentHolder.class) {
                    if (SplitComponentHolder.component == null) {
                        ComponentBuilder builder = new ComponentBuilder();
                        Context moduleContext;
                        // The module gets the application context when one exists and falls back
                        // to the given context otherwise.
                        SplitModule module = new SplitModule((moduleContext = applicationContext.getApplicationContext()) != null
                                ? moduleContext : applicationContext);
                        builder.module = module;
                        SplitComponentHolder.component = new SplitComponent(module);
                    }
                    component = SplitComponentHolder.component;
                }
                return (SplitManager) component.managerProvider.get();
            }
        }
        this.splitManagerLazy = new LazyValue<>(new SplitManagerInitializer());
        this.splitInfos = new HashMap<>();
        // The listener is bound to this provider at construction, before any SplitManager exists.
        this.installStateListener = new InstallStateListener(this);
    }

    /**
     * These callbacks do nothing; i is the only one of them that does work.
     */
    @Override
    public final void b() {
    }

    @Override
    public final void c(LifecycleOwner owner) {
    }

    @Override
    public final void d() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void g(LifecycleOwner owner) {
    }

    /**
     * The first call triggers creation of the component and the manager; the result is cast to
     * SplitManager on every call.
     */
    public final SplitManager getSplitManager() {
        return (SplitManager) splitManagerLazy.getValue();
    }

    @Override
    public final void i(LifecycleOwner owner) {
        Lifecycle lifecycle = this.lifecycle;
        if (lifecycle != null) {
            lifecycle.b(this);
        }
        // Calling getSplitManager here creates the manager if it was never used, so a first
        // teardown can also build the shared component.
        getSplitManager().unregisterListener(this.installStateListener);
        // Cleared last so this long-lived singleton keeps no activity reference after teardown.
        this.activity = null;
    }
}
