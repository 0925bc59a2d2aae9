/*
 * Bundles four unrelated callbacks into one function object, picking the behaviour by kind and
 * casting target and the argument to the types that branch expects. Kind 0 handles a close click
 * on the download result screen by routing to a social profile, the source app or the main screen,
 * then finishing. Kind 1 renders a type projection as text, kind 2 switches the web fragment
 * between browsing and idle views, and any other kind passes the view model's completion flag to
 * its dialog state.
 */
package app.download.ui

import android.content.Intent
import android.view.View
import app.common.SocialLinkRouter
import logging.AppLogger
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import web.viewmodel.WebFragmentViewModel

/**
 * kind must match the runtime type of target, or the first cast throws ClassCastException; kind 1
 * returns a String and every other kind returns Unit.
 */
class ActionDispatcher(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as DownloadResultActivity
                val view = p1 as View

                val profileUrl =
                    activity.intent?.getStringExtra("social_media_profile_url")

                val fromUrl =
                    activity.intent?.getStringExtra("from_url")

                AppLogger.log { "close click: profileUrl=$profileUrl" }

                // A non-empty profile URL wins; otherwise from_url is used only when it is not
                // blank.
                if (!profileUrl.isNullOrEmpty()) {
                    SocialLinkRouter.openProfileUrl(activity, profileUrl)
                } else if (!fromUrl.isNullOrBlank()) {
                    val pkg = SocialLinkRouter.resolvePackageForUrl(fromUrl)

                    // A blank package means no app is mapped to the URL, so the main screen opens
                    // with it.
                    if (pkg.isBlank()) {
                        MainActivity.IntentLauncher.startFromUrl(activity, fromUrl)
                    } else {
                        // Any exception while looking up or launching the package falls back to
                        // the main screen, the same as a package with no launch intent.
                        runCatching {
                            val launcher =
                                activity.packageManager.getLaunchIntentForPackage(pkg)

                            if (launcher != null) {
                                launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(launcher)
                            } else {
                                MainActivity.IntentLauncher.startFromUrl(activity, fromUrl)
                            }
                        }.onFailure {
                            MainActivity.IntentLauncher.startFromUrl(activity, fromUrl)
                        }
                    }
                }

                // Runs on every path, including when neither extra is set and nothing is launched.
                activity.finish()
            }

            1 -> {
                val typeReference = target as kotlin.jvm.internal.y_2
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                val type = projection.type
                // Null variance marks a star projection, so the argument of List<*> prints as "*".
                if (variance == null) return "*"
                val name =
                    (type as? kotlin.jvm.internal.y_2)?.d(true) ?: type.toString()
                return when (variance) {
                    KVariance.INVARIANT -> name
                    KVariance.IN -> "in $name"
                    KVariance.OUT -> "out $name"
                }
            }

            2 -> {
                val fragment = target as WebFragment
                val isBrowsing = p1 as Boolean

                if (isBrowsing) {
                    fragment.binding?.browsingView?.visibility = View.VISIBLE
                    // A null settings value counts as not true, so the extra view is shown.
                    val showExtra = fragment.viewModel.settingsLiveData.value != true
                    fragment.binding?.browsingExtraView?.visibility =
                        if (showExtra) {
                            View.VISIBLE
                        } else View.GONE
                    fragment.binding?.idleExtraView?.visibility = View.GONE
                } else {
                    // At most one of browsingExtraView and idleExtraView is visible at any time.
                    fragment.binding?.browsingView?.visibility = View.GONE
                    fragment.binding?.browsingExtraView?.visibility = View.GONE

                    val showExtra = fragment.viewModel.settingsLiveData.value != true
                    fragment.binding?.idleExtraView?.visibility =
                        if (showExtra) {
                            View.VISIBLE
                        } else View.GONE
                }
            }

            else -> {
                // The argument is not used; a null isCompleted value counts as false.
                val vm = target as WebFragmentViewModel
                p1 as Boolean?
                val showDownloadButton = vm.isCompleted.value ?: false

                AppLogger.log { "showDownloadButton = $showDownloadButton" }

                vm.showDialog.k(showDownloadButton)
            }
        }
        return Unit
    }
}
