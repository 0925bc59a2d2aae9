/*
 * Groups three callbacks chosen by kind, taking their receivers from target and extra and the call
 * argument from p1. Kind 0 sets up the Coil request for the result screen's thumbnail. Kind 1
 * hides the web fragment's button guide and records that it was dismissed. Any other kind stores a
 * new Play Integrity token in CallbackRegistry and in shared preferences, then answers every
 * callback waiting for it; every branch returns Unit.
 */
package app.download.ui

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import app.databinding.WebFragmentBinding2 as WebFragmentBinding
import app.media2.CallbackRegistry
import com.synerix.android.downloader.db.task.NovaTask
import coil.request.ImageRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.R

class MultiStepDispatcher(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as DownloadResultActivity
                val task = extra as NovaTask
                val builder = p1 as ImageRequest.Builder

                val listener = ImageLoadListener(activity, task)

                // Hooks a listener that reloads the thumbnail from task.localUri; placeholder and
                // error get the same resource.
                builder.listener(listener)
                builder.placeholder(R.drawable.ic_thumbnail_placeholder)
                builder.error(R.drawable.ic_thumbnail_placeholder)

                return Unit
            }

            1 -> {
                val group = target as Group
                val binding = extra as WebFragmentBinding
                p1 as View

                group.visibility = View.GONE
                binding.tvGuidePop.visibility = View.GONE
                binding.ivGuideArrow.visibility = View.GONE

                // Saves show_btn_guide as false in common_sp; if App.instance is null, nothing is
                // saved.
                App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    ?.edit()?.putBoolean("show_btn_guide", false)?.apply()

                return Unit
            }

            else -> {
                val nonce = target as String
                val context = extra as Context
                val response = p1 as IntegrityTokenResponse

                CallbackRegistry.isRefreshing = false

                CallbackRegistry.cachedKey = response.token()
                // Stored as the time the cached token expires, now plus cacheDurationMs; a
                // duration of 3,600,000 ms puts it one hour ahead.
                CallbackRegistry.lastUpdateTime =
                    System.currentTimeMillis() + CallbackRegistry.cacheDurationMs

                // The nonce, token and expiry go to common_sp under three keys, each saved
                // asynchronously by its own apply.
                context.getSharedPreferences(
                    "common_sp",
                    Context.MODE_PRIVATE
                ).edit()
                    .putString("nonce_key", nonce)
                    .apply()

                context.getSharedPreferences(
                    "common_sp",
                    Context.MODE_PRIVATE
                ).edit()
                    .putString("integrity_cache_key", CallbackRegistry.cachedKey)
                    .apply()

                context.getSharedPreferences(
                    "common_sp",
                    Context.MODE_PRIVATE
                ).edit()
                    .putLong("expire_time_key", CallbackRegistry.lastUpdateTime)
                    .apply()

                // 通知所有等待中的回调并取消它们的超时任务
                CallbackRegistry.cachedKey?.let { key ->
                    synchronized(CallbackRegistry) {
                        // With a null token this block is skipped and the callbacks stay
                        // registered. Otherwise, under the registry lock, each callback's timeout
                        // runnable is removed from the main handler before the callback receives
                        // the nonce and token. Every key must map to a runnable, or the !! throws.
                        CallbackRegistry.pendingCallbacks.keys.forEach { cb ->
                            App.instance?.mainHandler?.removeCallbacks(
                                CallbackRegistry.pendingCallbacks[cb]!!
                            )
                            cb(nonce, key)
                        }
                        CallbackRegistry.pendingCallbacks.clear()
                    }
                }

                return Unit
            }
        }
    }
}
