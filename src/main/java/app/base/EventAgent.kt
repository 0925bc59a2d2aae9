/*
 * Sends analytics events and error reports through Firebase. Events given a Context go straight to
 * Firebase Analytics. Events without one use the Application stored in app and get an "is_first"
 * parameter from isFirstRun; on the prefix path, an "a1_" prefix is also replaced by eventPrefix
 * when prefixEnabled is set. When analyticsEnabled yields true, logged events are also sent as
 * text to DebugEvents.channel. Most later members are other names that forward to these paths.
 */
package app.base

import app.debug.DebugEvents
import logging.AppLogger
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.app.Application
import java.util.HashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object EventAgent {
    @SuppressLint("StaticFieldLeak")
    @Volatile
    @JvmField
    var isFirstRun = true
    /**
     * Must be assigned before any context-free event is sent; while it is null, sendEvent and
     * logAppEvent drop events without any signal.
     */
    var app: Application? = null // App sets itself; only its Context is used
    /**
     * When true, sendPrefixedEvent and sendPrefixedName replace "a1_" with eventPrefix in names
     * that start with it. String.replace swaps every occurrence, not just the leading one.
     */
    var prefixEnabled = false
    /**
     * Merged into every logEventMap bundle after the caller's values, so a global key overrides a
     * caller key of the same name.
     */
    val globalParams = HashMap<String, String>()
    /**
     * Set lazily from DefaultValueProvider(0), which returns false, so the debug-channel mirror
     * stays off. The casts to Boolean throw if the provider gives another type.
     */
    val analyticsEnabled: Lazy<Any?> = lazy(DefaultValueProvider(0))
    var eventPrefix = ""
    var lastSearchQuery: String? = null

    /**
     * Sets each map entry as a Crashlytics custom key before recording the throwable, so the keys
     * travel with that report. A null throwable only sets the keys.
     */
    fun recordError(e1: Throwable?, stringMap: HashMap<String, String>?) {
        if (stringMap != null) {
            for (key in stringMap.keys) {
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(key as String, (stringMap[key] ?: null) as String)
            }
        }
        if (e1 != null) {
            FirebaseCrashlytics.getInstance().recordException(e1)
        }
    }

    @JvmStatic
    fun logEvent(activity: Context?, event: String, bundle: Bundle?) {
        if (activity != null) {
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            firebaseAnalytics.logEvent(event, bundle)
            ToastUtils.log("Nova::", "EventAgent logEvent[$event], bundle=$bundle")
            if (analyticsEnabled.value as Boolean) {
                // channel.send is a suspending call, so it runs in a GlobalScope coroutine that is
                // not tied to any screen's lifetime.
                GlobalScope.launch {
                    DebugEvents.channel.send("$event param=$bundle")
                }
            }
        }
    }

    fun logAppEvent(event: String, bundle: Bundle? = null) {
        if (app != null) {
            FirebaseAnalytics.getInstance(app!!).logEvent(event, bundle)
        }
    }

    @JvmStatic
    fun logEventToAnalytics(activity: Context, event: String, bundle: Bundle?) {
        val firebaseAnalytics: FirebaseAnalytics =
            FirebaseAnalytics.getInstance(activity)
        firebaseAnalytics.logEvent(event, bundle)
        if (analyticsEnabled.value as Boolean) {
            GlobalScope.launch {
                DebugEvents.channel.send("$event param=$bundle")
            }
        }
    }

    /**
     * Does nothing for a null context or an empty event name. Int, Long, Float and Double values
     * keep their type in the bundle, all other values become strings, and null values are skipped.
     * Example: {"n" to 3, "ok" to true} gives putInt("n", 3) and putString("ok", "true").
     */
    fun logEventMap(context: Context?, event: String?, values: HashMap<String, Any>?) {
        if (context != null && !TextUtils.isEmpty(event)) {
            val bundle = Bundle()
            val hm = HashMap<String, Any>()
            if (values != null && !values.isEmpty()) {
                hm.putAll(values)
            }
            hm.putAll(globalParams)
            if (!hm.isEmpty()) {
                for (key in hm.keys) {
                    val value = hm[key]
                    if (value != null) {
                        if (value is Int) {
                            bundle.putInt((key as String), (value as Int))
                        } else if (value is Long) {
                            bundle.putLong((key as String), (value as Long))
                        } else if (value is Float) {
                            bundle.putFloat(key as String, (value as Float))
                        } else if (value is Double) {
                            bundle.putDouble(key as String, (value as Double))
                        } else {
                            bundle.putString((key as String), value.toString())
                        }
                    }
                }
            }
            FirebaseAnalytics.getInstance(context).logEvent(event!!, bundle)
            if (analyticsEnabled.value as Boolean) {
                GlobalScope.launch {
                    DebugEvents.channel.send("$event param=$bundle")
                }
            }
        }
    }

    fun logEventName(event: String) {
        val bundle = Bundle()
        this.sendEvent(event, bundle)
    }

    fun logEventBlock(event: String, block: (Bundle) -> Unit) {
        val bundle = Bundle()
        block.invoke(bundle)
        this.sendEvent(event, bundle)
    }

    fun sendEvent(event: String, bundle: Bundle) {
        val ctx = app
        if (ctx != null) {
            // Writes into the caller's own bundle, so a reused bundle keeps the "is_first" entry.
            bundle.putString("is_first", if (this.isFirstRun) "yes" else "no")
            logEventToAnalytics(ctx, event, bundle)
        }
    }

    fun sendPrefixedEvent(bundle: Bundle, event: String) {
        val value = event.startsWith("a1_")
        // Example with prefixEnabled true and eventPrefix "b2_": "a1_7_more_feedback" is sent as
        // "b2_7_more_feedback". With the flag off, or with a name not starting with "a1_", the
        // name is unchanged.
        val realEvent = if (prefixEnabled && value) {
            event.replace(
                "a1_",
                (this@EventAgent.eventPrefix)
            )
        } else {
            event
        }
        this.sendEvent(realEvent, bundle)
    }

    @JvmStatic
    fun sendPrefixedName(event: String) {
        val value = event.startsWith("a1_")
        val realEvent = if (prefixEnabled && value) {
            event.replace(
                "a1_",
                (this@EventAgent.eventPrefix)
            )
        } else {
            event
        }
        this.logEventName(realEvent)
    }

    // The names other callers use for the members above.
    @JvmStatic
    fun report(context: Context?, event: String, bundle: Bundle?) = logEvent(context, event, bundle)
    /**
     * These context-taking aliases forward to logEvent, or to logEventMap for a map. They
     * therefore add no "is_first" parameter and apply no prefix rule.
     */
    fun trackEvent(context: Context?, event: String, bundle: Bundle?) = logEvent(context, event, bundle)
    fun trackWithContext(context: Context?, event: String, bundle: Bundle?) = logEvent(context, event, bundle)
    fun trackWithContext(context: Context?, event: String, values: HashMap<String, Any>) = logEventMap(context, event, values)
    fun logContextEvent(context: Context?, event: String, bundle: Bundle?) = logEvent(context, event, bundle)
    fun logKeyEvent(context: Context?, event: String, bundle: Bundle?) = logEvent(context, event, bundle)
    fun logPageEvent(context: Context?, event: String, bundle: Bundle?) = logEvent(context, event, bundle)
    fun reportEvent(context: Context?, event: String, bundle: Bundle?) = logEvent(context, event, bundle)

    @JvmStatic
    fun sendEvent(bundle: Bundle?, event: String) = sendPrefixedEvent(bundle ?: Bundle(), event)
    fun logEvent(bundle: Bundle?, event: String) = sendEvent(bundle, event)
    fun trackEvent(bundle: Bundle?, event: String) = sendEvent(bundle, event)
    fun track(bundle: Bundle?, event: String) = sendEvent(bundle, event)
    fun trackBundle(bundle: Bundle?, event: String) = sendEvent(bundle, event)
    fun logBundleEvent(bundle: Bundle?, event: String) = sendEvent(bundle, event)
    fun sendLinkPageEvent(bundle: Bundle?, event: String) = sendEvent(bundle, event)
    fun report(bundle: Bundle?, event: String) = sendEvent(bundle, event)
    fun track(event: String, bundle: Bundle?) = sendEvent(bundle, event)
    fun reportEvent(event: String, bundle: Bundle?) = sendEvent(bundle, event)
    fun logEvent(event: String, bundle: Bundle?) = sendEvent(bundle, event)
    fun logBundleEvent(event: String, bundle: Bundle?) = sendEvent(bundle, event)
    fun logEventWithParams(event: String, bundle: Bundle?) = sendEvent(bundle, event)

    /**
     * The name-only aliases go through sendPrefixedName, which applies the prefix rule and then
     * sends an empty bundle plus "is_first".
     */
    fun logEvent(event: String) = sendPrefixedName(event)
    fun sendPrefixedEvent(event: String) = sendPrefixedName(event)
    fun trackEvent(event: String) = sendPrefixedName(event)
    fun onEvent(event: String) = sendPrefixedName(event)
    fun logSimpleEvent(event: String) = sendPrefixedName(event)
    /**
     * logEventBlock calls sendEvent directly, so this path does not apply the "a1_" prefix rule.
     */
    fun logEventWith(event: String, block: (Bundle) -> Unit) = logEventBlock(event, block)

    /** Records a link first shown in the search bar (WebFragment: kind 2, the url); no caller shows more. */
    fun recordUrl(kind: Int, url: String?, bundle: Bundle?) = AppLogger.d { "recordUrl $kind: $url ${bundle ?: ""}" }
    /**
     * All of these names forward unchanged to recordError.
     */
    fun recordException(e1: Throwable?, stringMap: HashMap<String, String>?) = recordError(e1, stringMap)
    fun reportThrowable(e1: Throwable?, stringMap: HashMap<String, String>?) = recordError(e1, stringMap)
    fun reportException(e1: Throwable?, stringMap: HashMap<String, String>?) = recordError(e1, stringMap)
    fun reportError(e1: Throwable?, stringMap: HashMap<String, String>?) = recordError(e1, stringMap)
    fun logException(e1: Throwable?, stringMap: HashMap<String, String>?) = recordError(e1, stringMap)
    fun handleCrash(e1: Throwable?, stringMap: HashMap<String, String>?) = recordError(e1, stringMap)
}
