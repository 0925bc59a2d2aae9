/*
 * Adapts a one-argument callback so that each call reopens the activity's guide dialog with false;
 * the argument must be a View, or the cast throws.
 */
package app.ui.handlers

import android.view.View
import free.video.downloader.converter.music.view.activity.A4LinkActivity

class A4LinkInvokeListener(
    val activity: A4LinkActivity
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val view = p1 as View
        activity.showGuideDialog(false)
    }
}
