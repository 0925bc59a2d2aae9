/*
 * Base activity that applies the saved theme and status bar colour when content is set, pads
 * content for the system bars on API 35 and up, and tears down registered fragments and listeners
 * once. Teardown runs from whichever of finish or onDestroy comes first, guarded by finished, and
 * follows releaseAll's order: dialogs, then disposables, then destroy listeners.
 */
package app.ui

import app.base.BrowserWebView

import theme.ColorResolver

import component.BaseFragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.ViewCompat

import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity

import androidx.appcompat.app.AppCompatActivity as CompatActivity

import java.util.LinkedList
import free.video.downloader.converter.music.R

/**
 * 基本库的Activity
 */
@SuppressLint("Registered")
open class BaseActivity : CompatActivity() {
    var finished = false // 页面是否已关闭并释放
    val disposables = LinkedList<BaseFragment> () // 监听页面生命周期的对象
    val destroyListeners = LinkedList<Destroyable> () // 监听页面关闭的列表

    /**
     * The theme must be set before super.setContentView so that the layout inflates with it;
     * without a stored theme the light theme is used, and LoginActivity keeps its manifest theme.
     */
    final override fun setContentView(layoutResID: Int) {
        if (this !is LoginActivity) {
            val prefs = getSharedPreferences("base_sp", MODE_PRIVATE)
            // 保存的主题资源，默认使用 R.style.AppTheme_Light
            this.setTheme(prefs.getInt("theme", R.style.AppTheme_Light))
            // The window took its background from the manifest's theme in onCreate; it follows this one.
            window.setBackgroundDrawable(ColorDrawable(ColorResolver.resolveColor(this, android.R.attr.colorBackground)))
        }
        super.setContentView(layoutResID)

        // A null colour from resolveStatusBarColor leaves the status bar colour unchanged.
        resolveStatusBarColor()?.let {
            window?.statusBarColor = it
        }

        if (Build.VERSION.SDK_INT >= 35) {
            if (this is VidmaVideoActivity) { // 视频播放页不处理窗口边衬区
                return
            }
            // The insets listener goes on the first child of the content frame, which is the
            // inflated layout root; that child must exist and be a ViewGroup, or this throws.
            val hostView = findViewById<ViewGroup>(android.R.id.content)!!
            if (hostView.childCount == 0) {
                throw IllegalStateException("Activity的内容视图尚未设置或为空")
            }
            val contentView = hostView.getChildAt(0)
            if (contentView !is ViewGroup) {
                throw IllegalStateException("contentView is not viewGroup")
            }
            val hook = ActivityCallback(this)
            ViewCompat.setOnApplyWindowInsetsListener(contentView, hook)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setting the Bundle's class loader before super.onCreate lets restored state unparcel the
        // app's own classes on the listed Android 10 models.
        savedInstanceState?.let { // Android 10 上名单内的机型恢复状态前先设置 ClassLoader
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && BrowserWebView.DANGER_DEVICE.contains(Build.MODEL)) {
                it.classLoader = classLoader
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Side effect: for every theme except the dark one, this adds the light status bar icon flag;
     * subclasses can return null to keep the window's current colour.
     */
    open fun resolveStatusBarColor(): Int? {
        val prefs = getSharedPreferences("base_sp", MODE_PRIVATE)
        val theme = prefs.getInt("theme", R.style.AppTheme_Light)
        if (theme != R.style.AppTheme_Dark) { // 非深色主题时使用浅色状态栏图标
            window?.decorView?.apply {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        return ColorResolver.resolveColor(this, R.attr.status_bar_color)
    }

    open fun isDownloadingScreen() = this is DownloadingActivity

    /** Whether the screen draws under a transparent status bar (setupWindow). */
    open fun isEdgeToEdge(): Boolean = false

    fun setupWindow() { if (isEdgeToEdge()) applyTransparentStatusBar() }

    override fun onDestroy() {
        super.onDestroy()
        // finish can run before onDestroy, and the finished flag makes releaseAll run only on the
        // first of the two.
        if (!finished) {
            finished = true
            releaseAll()
        }
    }

    override fun finish() {
        super.finish()
        if (!finished) {
            finished = true
            releaseAll()
        }
    }

    /** Dismisses the screen's open dialogs; part of the teardown, before the disposables. */
    open fun dismissDialogs() {
    }

    /**
     * Each disposable is released only if it is not already released and is flagged afterwards,
     * but the list is kept; destroy listeners are called once and then cleared.
     */
    open fun releaseAll() {
        dismissDialogs()
        disposables.forEach {
            if (!it.released) {
                it.release()
            }
            it.released = true
        }
        destroyListeners.forEach {
            it.onDestroy()
        }
        destroyListeners.clear()
    }

    fun applyTransparentStatusBar() {
        // 清除半透明标志位（如果之前设置过）
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // 设置SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN和SYSTEM_UI_FLAG_LAYOUT_STABLE标志
        window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // 添加FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS标志位
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 设置状态栏为透明
        window?.statusBarColor = Color.TRANSPARENT
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
