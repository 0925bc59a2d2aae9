/*
 * Adapter that serves both as a window-insets listener for a BaseActivity and as a ListenerSet
 * event for a Player. It casts owner to whichever type the called method needs, so a wrong owner
 * type throws ClassCastException.
 */
package app.ui

import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import androidx.media3.common.Player as u_2

import androidx.media3.common.util.ListenerSet as Listeners

import androidx.media3.common.Player as PlaybackSnapshot

class ActivityCallback(val owner: Any) : Listeners.Event<Any>, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        owner as BaseActivity
        val systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars()) // 包含了状态栏与导航栏的高度

        val rootView = v // activity的内容视图
        val statusBarHeight = systemBar.top
        if (owner.isDownloadingScreen()) {
            rootView.setPadding(0, BaseActivity.DEFAULT_INDEX, 0, systemBar.bottom)
        } else {
            rootView.setPadding(0, statusBarHeight, 0, systemBar.bottom)
        }
        // Padding the root by the system bars and returning CONSUMED keeps child views from
        // applying the same insets again; the downloading screen gets no top padding.
        return WindowInsetsCompat.CONSUMED
    }

    override fun invoke(callback: Any) {
        owner as PlaybackSnapshot
        (callback as u_2.Listener).onPlayerStateChanged(owner.playWhenReady, owner.playbackState)
    }

}
