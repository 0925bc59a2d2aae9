/*
 * Manages one app-open ad through the Google Mobile Ads SDK: it loads the ad, keeps it usable for
 * four hours, and shows it when the app process comes back to the foreground. The constructor
 * registers the object for activity lifecycle callbacks and as a process lifecycle observer. The
 * activity callbacks keep currentActivity pointing at the most recently created, started or
 * resumed activity, and the process ON_START event uses that activity to call show(). preloadAd
 * only requests an ad once the SDK is initialized and consent is given; the full-screen callback
 * clears the ad after it closes or fails to show, and a close starts a new preload. Load and
 * display outcomes go to the listener and to AdAnalytics.eventCallback.
 */
package com.synerix.android.admob.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.synerix.android.admob.consent.ConsentManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import revenue.PaidEventListener;

import adbase.AdRegistry;
import adbase.BaseAdDecoration;
import adbase.Orientation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import analytics.AdAnalytics;

import logging.Logger;

public class AppOpenAdDecoration extends BaseAdDecoration implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public static volatile AppOpenAdDecoration instance;

    public static final Companion companion = new Companion();

    /**
     * Simple class names of activities during which onStart skips showing. The list is static and
     * shared by all instances, and each constructor call appends the five names to it.
     */
    public static final ArrayList<String> blacklistedActivities = new ArrayList<>();

    // 是否开启了前台展示广告
    public static boolean showOnStart = true;

    /**
     * The loaded ad, or null. It is set in onAdLoaded and cleared when the ad is dismissed or
     * fails to show.
     */
    public AppOpenAd appOpenAd;
    public String mediationAdapterClassName;
    /**
     * True from the start of a request until one of the load callbacks runs; preloadAd returns
     * early while it is set, so only one request runs at a time.
     */
    public boolean isLoading;
    /**
     * Wall-clock milliseconds of the last successful load; isAdReady and reportNotShown measure
     * the four-hour expiry from it.
     */
    public long loadTimeMillis;
    /**
     * Activity that show() presents on; null when none is tracked, which blocks show() and gives
     * reason 7.
     */
    public Activity currentActivity;
    /**
     * show() sets this to null before presenting; showWithActivity assigns it to itself, so it
     * keeps its value there.
     */
    public Function0<Unit> callback;

    public final Application application;
    /**
     * Extras bundles keyed by mediation adapter class, added to every AdRequest built in
     * preloadAd; the map starts empty.
     */
    public final HashMap<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras;
    /**
     * 1 for portrait and 2 for landscape, as mapped in setOrientation, and passed straight to
     * AppOpenAd.load; it defaults to 1.
     */
    public int orientation;

    /**
     * Bound to the main looper; all of its queued callbacks and messages are removed when the ad
     * closes or fails to show.
     */
    public final Handler handler;
    /**
     * Attached to every loaded ad in onAdLoaded, and again in showWithActivity, so the closed,
     * failed and shown events below update isShowing and appOpenAd.
     */
    public final FullScreenContentCallback fullScreenCallback;
    public final PaidEventListener paidEventListener;

    public static final class Companion {

    }

    /**
     * Registration happens here, so the Application keeps a reference to this object for as long
     * as the process lives.
     */
    public AppOpenAdDecoration(Application application, @NonNull String adUnitId) {
        super(adUnitId);
        this.application = application;
        ArrayList<String> list = blacklistedActivities;
        list.add("IntAdActivity");
        list.add("OpenAdActivity");
        list.add("AppLovinInterstitialActivity");
        list.add("AppLovinFullscreenActivity");
        list.add("AdActivity");
        this.networkExtras = new HashMap<>();
        this.orientation = 1;
        this.handler = new Handler(Looper.getMainLooper());
        this.fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public final void onAdDismissedFullScreenContent() {
                Logger.d("AppOpenAdDecoration", "onAdDismissedFullScreenContent");
                AppOpenAdDecoration decoration = AppOpenAdDecoration.this;
                // A null token removes every pending callback and message on the handler, not only
                // those posted for this ad.
                decoration.handler.removeCallbacksAndMessages(null);
                decoration.appOpenAd = null;
                decoration.isShowing = false;
                if (decoration.listener != null) {
                    decoration.listener.onAdClosed();
                }
                Bundle bundle = decoration.getEventBundle();
                if (decoration.application != null) {
                    if (Logger.isLoggable(3)) {
                        Log.d("EventAgent", "event=ad_close_c, bundle=" + bundle);
                    }
                    Function2<String, Bundle, Unit> eventCallback = AdAnalytics.eventCallback;
                    if (eventCallback != null) {
                        eventCallback.invoke("ad_close_c", bundle);
                    }
                }
                // Preloads a replacement right after a close so the next foreground return can
                // show an ad; the failed-to-show path below clears the ad but does not preload.
                decoration.preloadAd(decoration.orientation);
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Logger.d("AppOpenAdDecoration", "onAdFailedToShowFullScreenContent.adError: " + adError);
                AppOpenAdDecoration decoration = AppOpenAdDecoration.this;
                decoration.handler.removeCallbacksAndMessages(null);
                decoration.appOpenAd = null;
                decoration.isShowing = false;
                if (decoration.listener != null) {
                    decoration.listener.onAdClosed();
                }
                Bundle bundle = decoration.getEventBundle();
                if (decoration.application != null) {
                    if (Logger.isLoggable(3)) {
                        Log.d("EventAgent", "event=ad_failed_to_show, bundle=" + bundle);
                    }
                    Function2<String, Bundle, Unit> eventCallback = AdAnalytics.eventCallback;
                    if (eventCallback != null) {
                        eventCallback.invoke("ad_failed_to_show", bundle);
                    }
                }
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                Logger.d("AppOpenAdDecoration", "onAdShowedFullScreenContent");
                Companion unusedCompanion = AppOpenAdDecoration.companion;
                AppOpenAdDecoration decoration = AppOpenAdDecoration.this;
                // isShowing becomes true only when the SDK reports the ad on screen, not when
                // show() is called.
                decoration.isShowing = true;
                if (decoration.listener != null) {
                    decoration.listener.onAdOpened();
                }
                Bundle bundle = decoration.getEventBundle();
                if (decoration.application != null) {
                    if (Logger.isLoggable(3)) {
                        Log.d("EventAgent", "event=ad_impression_c, bundle=" + bundle);
                    }
                    Function2<String, Bundle, Unit> eventCallback = AdAnalytics.eventCallback;
                    if (eventCallback != null) {
                        eventCallback.invoke("ad_impression_c", bundle);
                    }
                }
            }
        };
        // Passed to every loaded ad in onAdLoaded to receive its paid events.
        this.paidEventListener = new PaidEventListener(0, this, adUnitId);
        application.registerActivityLifecycleCallbacks(this);
        // After this, onStart runs each time the whole app process moves to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final boolean isAdReady() {
        // An open ad expires four hours after it was loaded
        return appOpenAd != null && new Date().getTime() - loadTimeMillis < 4 * 3600000L;
    }

    @Override
    public final boolean isAdShowing() {
        if (!isShowing) {
            HashMap<String, BaseAdDecoration> decorations = AdRegistry.decorations;
            return false;
        }
        return true;
    }

    @Override
    public final void setOrientation(@NonNull Orientation orientation) {
        // Landscape maps to 2 and anything else to 1. preloadAd returns early while an ad is still
        // ready or loading, so an ad already loaded for the old orientation is kept.
        int newOrientation = orientation == Orientation.Landscape ? 2 : 1;
        this.orientation = newOrientation;
        this.preloadAd(newOrientation);
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        Activity current = this.currentActivity;
        // Compares simple class names, so destroying any instance of the same activity class
        // clears the reference.
        if (current != null && Objects.equals(current.getClass().getSimpleName(), activity.getClass().getSimpleName())) {
            this.currentActivity = null;
        }
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // When showOnStart is false, the method only logs and returns without showing.
        boolean enabled = showOnStart;
        if (!enabled) {
            Logger.d("AppOpenAdDecoration", "Start时展示开屏广告 开关为: " + enabled);
        } else {
            String simpleName = null;
            if (currentActivity != null) {
                simpleName = currentActivity.getClass().getSimpleName();
            }
            // contains(null) is false, so when no activity is tracked show() still runs and
            // reports reason 7.
            if (blacklistedActivities.contains(simpleName)) {
                Logger.d("AppOpenAdDecoration", "黑名单页面 ,不展示");
                return;
            }
            // Any exception from show() is reported as ad_show_error with a null bundle and is not
            // rethrown.
            try {
                this.show();
            } catch (Exception e) {
                if (application != null) {
                    if (Logger.isLoggable(3)) {
                        Log.d("EventAgent", "event=ad_show_error, bundle=null");
                    }
                    Function2<String, Bundle, Unit> eventCallback = AdAnalytics.eventCallback;
                    if (eventCallback != null) {
                        eventCallback.invoke("ad_show_error", null);
                    }
                }
            }
        }
    }

    @Override
    public final boolean show() {
        Logger.d("AppOpenAdDecoration", "=================== show ================");
        boolean ready = isAdReady();
        Logger.d("AppOpenAdDecoration", "Check open ad: isShowing=" + this.isShowing + ", isReady=" + ready + ", currentActivity=" + currentActivity);
        boolean blockingResumeLoadResult = false;
        // An ad is presented only if none is showing, the ad has not expired, and an activity is
        // tracked.
        if (!this.isShowing && ready) {
            if (this.currentActivity != null) {
                Logger.d("AppOpenAdDecoration", "show open ad!" + currentActivity.getClass());
                this.callback = null;
                AdAnalytics.reportAdState(application, adUnitId, true, 1);
                // isAdReady already required a non-null ad, so this check only guards the call.
                if (this.appOpenAd != null) {
                    appOpenAd.show(currentActivity);
                }
                return true;
            }
        }
        // Records why nothing was shown, then requests a new ad.
        reportNotShown();
        this.preloadAd(this.orientation);
        if (currentActivity != null) {
            Logger.d("AppOpenAdDecoration", "show direct ad!");
            HashMap<String, BaseAdDecoration> decorations = AdRegistry.decorations;
            blockingResumeLoadResult = false;
        }

        // Still false here, so show() returns true only when it presents an ad.
        return blockingResumeLoadResult;
    }


    @Override
    public final boolean showWithActivity(@NonNull Activity activity, boolean blockingResumeLoad) {
        Logger.d("AppOpenAdDecoration", "=================== show with specify activity ================");
        boolean ready = isAdReady();
        Logger.d("AppOpenAdDecoration", "Check open ad: isShowing=" + this.isShowing + ", isReady=" + ready + ", currentActivity=" + currentActivity);
        if (!this.isShowing && ready) {
            Logger.d("AppOpenAdDecoration", "show open ad!" + activity.getClass());
            callback = this.callback;
            AdAnalytics.reportAdState(application, adUnitId, true, 1);
            if (this.appOpenAd != null) {
                // Re-attaches the full-screen callback before presenting. show() relies on the one
                // set in onAdLoaded.
                appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            }

            if (this.appOpenAd != null) {
                appOpenAd.show(activity);
            }
            return true;
        } else {
            reportNotShown();
            // Preload is skipped inside preloadAd if a request is already running or an ad is
            // still valid.
            this.preloadAd(this.orientation);
            HashMap<String, BaseAdDecoration> decorations = AdRegistry.decorations;
            return false;
        }
    }



    /**
     * Checks reasons in order: loading (2), no ad (3), expired (5), no activity (7). The first
     * match is reported. If none matches, for example when an ad is ready but isShowing is true,
     * nothing is reported.
     */
    public final void reportNotShown() {
        int reason = 0;
        if (this.isLoading) {
            reason = 2;
        } else if (this.appOpenAd == null) {
            reason = 3;
        } else if (!(new Date().getTime() - loadTimeMillis < 4 * 3600000L)) {
            reason = 5;
        } else if (currentActivity == null) {
            reason = 7;
        }

        if (reason != 0) {
            AdAnalytics.reportAdState(application, adUnitId, false, reason);
        }
    }

    /**
     * Preload the open ad.
     */
    public final void preloadAd(int orientation) {

        // The SDK counts as initialized only when its adapter status map is non-empty; any
        // Throwable from the query counts as not initialized.
        boolean isInitialized;
        try {
            InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
            Map<String, AdapterStatus> adapterStatusMap;
            isInitialized = initializationStatus != null
                    && (adapterStatusMap = initializationStatus.getAdapterStatusMap()) != null
                    && !adapterStatusMap.isEmpty();
        } catch (Throwable e) {
            isInitialized = false;
        }
        if (!isInitialized) {
            Logger.d("AppOpenAdDecoration", "MobileAds.initialize() must be called prior to preload.");
            return;
        }
        // Without consent from ConsentManager, no request is made and isLoading stays false.
        if (!ConsentManager.Companion.getInstance(application).consented) {
            return;
        }
        // Stops a duplicate request while one is running or while a valid ad is held.
        if (isLoading || isAdReady()) {
            return;
        }
        Logger.d("AppOpenAdDecoration", "fetching open ad...");
        // Set before the asynchronous load so calls made before a callback fires return at the
        // check above.
        isLoading = true;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        for (Map.Entry<Class<? extends MediationExtrasReceiver>, Bundle> entry : networkExtras.entrySet()) {
            Class<? extends MediationExtrasReceiver> adapterClass = entry.getKey();
            Bundle extras = entry.getValue();
            requestBuilder.addNetworkExtrasBundle(adapterClass, extras);
        }

        String adUnitId = this.adUnitId;

        AdRequest adRequest = requestBuilder.build();
        Logger.d("AppOpenAdDecoration", "adUnitId: " + adUnitId + " orientation: " + orientation);
        AppOpenAd.load(
                application.getApplicationContext(), adUnitId, adRequest, orientation,
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        Logger.d("AppOpenAdDecoration", "onAdLoaded(" + adType + ":" + adUnitId + ")");
                        // Replaces any earlier ad reference; the full-screen callback is attached
                        // right away so its events reach this object.
                        appOpenAd = ad;
                        ad.setFullScreenContentCallback(fullScreenCallback);
                        ResponseInfo responseInfo;
                        // Null when the ad or its response info is missing; otherwise the adapter
                        // class name taken from the response.
                        mediationAdapterClassName = appOpenAd != null && (responseInfo = appOpenAd.getResponseInfo()) != null
                                ? responseInfo.getMediationAdapterClassName() : null;
                        if (appOpenAd != null) {
                            appOpenAd.setOnPaidEventListener(paidEventListener);
                        }
                        // Starts the four-hour validity window at the moment of loading.
                        loadTimeMillis = (new Date()).getTime();
                        isLoading = false;
                        if (listener != null) {
                            listener.onAdLoaded(AppOpenAdDecoration.this);
                        }
                        Bundle bundle = getEventBundle();
                        if (application != null) {
                            if (Logger.isLoggable(3)) {
                                Log.d("EventAgent", "event=ad_load_success_c, bundle=" + bundle);
                            }
                            Function2<String, Bundle, Unit> eventCallback = AdAnalytics.eventCallback;
                            if (eventCallback != null) {
                                eventCallback.invoke("ad_load_success_c", bundle);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        LoadAdError loadAdError1 = loadAdError;
                        Logger.d("AppOpenAdDecoration", "onAdFailedToLoad: " + AdAnalytics.getErrorMessage(loadAdError1));
                        // Cleared on failure so a later preloadAd call can retry; no retry is
                        // scheduled here.
                        isLoading = false;
                        int errorCode = loadAdError1.getCode();
                        if (listener != null) {
                            loadAdError1.toString();
                            listener.onAdLoadFailed();
                        }
                        // Unlike the other events, this bundle is built by hand and holds only the
                        // unit id and the SDK error code.
                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", adUnitId);
                        bundle.putInt("errorCode", errorCode);
                        if (application != null) {
                            if (Logger.isLoggable(3)) {
                                Log.d("EventAgent", "event=ad_load_fail_c, bundle=" + bundle);
                            }
                            Function2<String, Bundle, Unit> eventCallback = AdAnalytics.eventCallback;
                            if (eventCallback != null) {
                                eventCallback.invoke("ad_load_fail_c", bundle);
                            }
                        }
                    }
                }
        );

    }

}
