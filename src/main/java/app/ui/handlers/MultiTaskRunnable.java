package app.ui.handlers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.eftimoff.patternview.PatternView;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import app.databinding.PatternLockBinding;

/**
 * One Runnable type serves several deferred jobs. The kind picks the job and fixes the runtime
 * type the target must have, or run throws ClassCastException.
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public MultiTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Cancels the pattern view's pending callback and sets its state to Correct, then
                // invalidate forces a redraw. Nothing happens if the binding or the view is still
                // null.
                free.video.downloader.converter.music.view.activity.PatternLockActivity patternLockActivity = (free.video.downloader.converter.music.view.activity.PatternLockActivity) this.target;
                PatternLockBinding patternLockBinding = patternLockActivity.binding;
                if (patternLockBinding != null) {
                    PatternView patternView = patternLockBinding.patternView;
                    if (patternView != null) {
                        patternView.removeCallbacks(patternView.clearPatternRunnable);
                        patternView.clearPattern();
                        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
                        patternView.invalidate();
                    }
                    return;
                }
                return;
            }
            case 1: {
                AppLovinNativeAdImpl.w((AppLovinNativeAdImpl) this.target);
                return;
            }
            case 2: {
                // The held runnable runs once and is then cleared, so a repeated run of this job
                // does nothing.
                e.i_2.d_2 pendingRunnable = (e.i_2.d_2) this.target;
                Runnable runnable = pendingRunnable.b;
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.b = null;
                    return;
                }
                return;
            }
            default: {
                // The application context is used when one exists, falling back to the given
                // context. The work below runs only while proxy_notification_initialized is still
                // false.
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                Context context = firebaseMessaging.d;
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                if (!applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    boolean booleanValue;
                    try {
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager == null) {
                            booleanValue = true;
                        } else {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                            // Delegation defaults to true when the package manager, its info, the
                            // metadata or the key is missing, and when the package name is not
                            // found. Only an explicit metadata value of false turns it off.
                            if (applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                booleanValue = true;
                            } else {
                                boolean delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                booleanValue = delegationEnabled;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                        booleanValue = true;
                    }
                    // Below Android Q nothing further is set up.
                    if (!PlatformVersion.isAtLeastQ()) {
                        Tasks.forResult(null);
                        return;
                    }
                    // The setup object is run directly on the calling thread, not posted
                    // elsewhere.
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    new s9.A_2(context, booleanValue, taskCompletionSource).run();
                    taskCompletionSource.getTask();
                    return;
                }
                return;
            }
        }
    }
}
