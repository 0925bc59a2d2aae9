/*
 * A single function object used as a Boolean callback, whose behaviour depends on which
 * constructor built it; the Boolean argument is never read. The view-model form re-evaluates
 * WebFragmentViewModel's access state. The app form launches ParseTimeline(2, null) in the app
 * scope and sets the integrity cache duration from remote config. It then either requests a fresh
 * Play Integrity token or restores the cached token and timestamp from preferences into
 * CallbackRegistry. Finally it applies the remote auto-upper-speed flag to NovaDownloader.
 */
package web.viewmodel

import app.base.CoroutineScopes
import app.base.ToastUtils
import app.download.ui.MultiStepDispatcher
import app.media2.CallbackRegistry
import app.media2.PendingCallbackFailureListener
import com.synerix.android.downloader.NovaDownloader
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import free.video.downloader.converter.music.App
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.regex.Pattern
import recommend.RecommendSiteListsCoroutine as ParseTimeline
import prefs.PrefsUtils

/**
 * Shared callback: kind 0 refreshes the view model's access state, kind 1 refreshes the
 * integrity token cache and the downloader's speed setting for the app.
 */
class StartupAction private constructor(val kind: Int, val target: Any) : (Boolean) -> Unit {
    constructor(viewModel: WebFragmentViewModel) : this(0, viewModel)
    constructor(remoteConfig: FirebaseRemoteConfig, app: App) : this(1, app)
    override fun invoke(bool: Boolean) {
        when (kind) {
            0 -> (target as WebFragmentViewModel).updateDialogState()
            else -> {
                val context = target as App
                // launch returns at once, so the rest of this branch does not wait for that job.
                CoroutineScopes.appScope().launch(block = ParseTimeline(2, null))
                val longValue = FirebaseRemoteConfig.getInstance().getLong("integrity_expire_time")
                // A remote value of 0, which is also what Remote Config returns for an unset long
                // key, falls back to the built-in default.
                CallbackRegistry.cacheDurationMs = if (longValue == 0L) 43200000L else longValue
                val prefs = context.getSharedPreferences("common_sp", 0)
                // A missing timestamp reads as 0, so the age equals the current epoch time and
                // normally exceeds the duration, forcing a request.
                val expired = System.currentTimeMillis() - prefs.getLong("expire_time_key", 0L)
                if (expired > CallbackRegistry.cacheDurationMs) {
                    // The flag is set before the request starts, so a second invoke while it stays
                    // set skips the request; nothing in this class clears it.
                    if (!CallbackRegistry.isRefreshing) {
                        CallbackRegistry.isRefreshing = true
                        val requestUuid = Pattern.compile("-").matcher(UUID.randomUUID().toString()).replaceAll("")
                        val boundNonce = requestUuid
                        val integrityManager = IntegrityManagerFactory.create(context)
                        // The same nonce goes into the token request and into the dispatcher that
                        // receives the token on success.
                        val integrityTokenRequest = IntegrityTokenRequest.builder().setNonce(boundNonce).build()
                        val task = integrityManager.requestIntegrityToken(integrityTokenRequest)
                        val dispatcher = MultiStepDispatcher(2, boundNonce, context)
                        task.addOnSuccessListener { dispatcher.invoke(it) }
                        task.addOnFailureListener(PendingCallbackFailureListener())
                    }
                } else {
                    PrefsUtils.getString(context, "nonce_key")
                    // The cache is still fresh: load the stored token and timestamp into
                    // CallbackRegistry instead of calling the integrity API.
                    CallbackRegistry.cachedKey = PrefsUtils.getString(context, "integrity_cache_key")
                    val prefs = context.getSharedPreferences("common_sp", 0)
                    val expireTime = prefs.getLong("expire_time_key", 0L)
                    CallbackRegistry.lastUpdateTime = expireTime
                }
                val remoteValue = FirebaseRemoteConfig.getInstance().getBoolean("is_enable_auto_upper_speed")
                ToastUtils.log("Acme::", "getBoolean::remoteValue=$remoteValue")
                // Runs on both branches, at a point where the token request has only been started,
                // not finished.
                NovaDownloader.setAutoUpperSpeedEnable(remoteValue)
            }
        }
    }
}
