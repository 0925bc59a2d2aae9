/*
 * Runs a per-site link screen on top of BaseDownloadActivity, with a two-page ViewPager2, tabs, a
 * top bar and a banner slot. Links from the base class arrive in onLinkReady and go into the first
 * page's input, or wait until that page is bound. The first page submits or pastes a link; the
 * second opens help or the site's app. The companion maps a URL's host to a site name and starts
 * the screen with the site and entrance extras.
 */
package free.video.downloader.converter.music.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.ClipboardUtil
import app.base.UrlUtils
import app.common.AppLauncher
import app.databinding.ActivityLinkBinding
import app.ui.handlers.BannerSizeLayoutListener
import app.ui.handlers.DownloadHistoryClickListener
import app.ui.handlers.LinkDismissListener
import app.ui.handlers.LinkFinishClickListener
import app.ui.handlers.LinkPageChangeCallback
import app.ui.handlers.LinkSubmitListener
import app.ui.handlers.LinkTabFirstClickListener
import app.ui.handlers.LinkTabSelectRunnable
import app.ui.handlers.ScreenCallbackDispatcher
import free.video.downloader.converter.music.R

/**
 * The link screen of one downloader site (type_key: TikTok, Instagram, Facebook, X, Pinterest,
 * Spotify): a paste page (paste or type a link, download it) and a share page (how to share from
 * the site's app, open the app), with a banner below. Shared and copied links reach it through
 * BaseDownloadActivity.
 */
class LinkActivity : BaseDownloadActivity() {

    /**
     * lateinit, so any use before onCreate assigns it throws, and updateTabState relies on it.
     */
    lateinit var dataBinding: ActivityLinkBinding

    /** The site type the screen was opened for, as the events report it. */
    val fromType: String get() = siteType

    /**
     * Holds the last link from onLinkReady, because the first page may not be bound yet. Every
     * bind of that page writes it into the input again.
     */
    private var pendingInput: String? = null
    /**
     * The bound first page's input. Until that page binds it is null, and onLinkReady only stores
     * the link.
     */
    private var pageInput: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_link)
        // Lets LiveData-backed expressions in the layout follow this activity's lifecycle.
        dataBinding.lifecycleOwner = this
        dataBinding.titleText.text = getString(R.string.your_link_text, siteType)
        dataBinding.viewPager.adapter = PageAdapter()
        dataBinding.viewPager.registerOnPageChangeCallback(LinkPageChangeCallback(this))
        dataBinding.tabFirst.setOnClickListener(LinkTabFirstClickListener(this, 0))
        // post defers LinkTabSelectRunnable until after the current click has been handled.
        dataBinding.tabSecond.setOnClickListener { it.post(LinkTabSelectRunnable(it, this)) }
        dataBinding.ivBack.setOnClickListener(LinkFinishClickListener(this))
        dataBinding.ivDownloading.setOnClickListener(DownloadHistoryClickListener(this, 0))
        dataBinding.bannerLayout.viewTreeObserver.addOnGlobalLayoutListener(BannerSizeLayoutListener(this))
        updateTabState(true)

        // As on A4LinkActivity: the guide on the first visit from home, whose dismissal starts the
        // link detection; otherwise the next focus gain detects.
        isResumedFromFolder = isFirstShowLinkPage(siteType)
        if (entrance == "home" && isResumedFromFolder) {
            showGuideDialog(false)
            guideDialog?.setOnDismissListener(LinkDismissListener(this))
        } else {
            isStopped = true
        }
    }

    /** Marks the selected tab and moves the indicator under it. */
    fun updateTabState(firstSelected: Boolean) {
        dataBinding.tabFirst.isSelected = firstSelected
        dataBinding.tabSecond.isSelected = !firstSelected
        val tab = if (firstSelected) dataBinding.tabFirst else dataBinding.tabSecond
        // The indicator copies the tab's current x, so its position is only right once the tabs
        // are laid out.
        dataBinding.tabIndicator.x = tab.x
    }

    override fun onLinkDetected(link: String) {
    }

    override fun onLinkReady(link: String?, isAutoLink: Boolean) {
        // Stored before the input is updated, so a later bind of the first page shows the same
        // link.
        pendingInput = link
        pageInput?.setText(link)
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 2

        /**
         * Each position is its own view type. That way RecyclerView never reuses the share page's
         * view, whose input is GONE, for the paste page, which never sets it visible again.
         */
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Both pages use the same link_page layout, and onBindViewHolder sets their texts and
            // actions by position.
            val page = LayoutInflater.from(parent.context).inflate(R.layout.link_page, parent, false)
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = holder.itemView
            val input = ViewCompat.requireViewById<EditText>(page, R.id.pageInput)
            val first = ViewCompat.requireViewById<Button>(page, R.id.pageFirstButton)
            val second = ViewCompat.requireViewById<Button>(page, R.id.pageSecondButton)
            if (position == 0) {
                pageInput = input
                // If pendingInput is set, a rebind writes it into the input again, replacing any
                // text typed since.
                pendingInput?.let { input.setText(it) }
                first.setText(R.string.link_download)
                second.setText(R.string.link_tab_paste)
                first.setOnClickListener {
                    val link = input.text.toString()
                    // Any non-empty text, spaces alone included, is submitted with an empty second
                    // argument. An empty field opens the guide instead.
                    if (link.isNotEmpty()) LinkSubmitListener(this@LinkActivity).invoke(link, "") else showGuideDialog(false)
                }
                second.setOnClickListener {
                    val clip = ClipboardUtil.getClipboardText(it.context)
                    // A null clipboard leaves the input alone. Otherwise the clip is shown in the
                    // input and handed to onPasteLink.
                    if (clip != null) {
                        input.setText(clip)
                        onPasteLink(clip)
                    }
                }
            } else {
                input.visibility = View.GONE
                first.setText(R.string.link_how)
                second.setText(R.string.link_open_app)
                first.setOnClickListener { ScreenCallbackDispatcher(this@LinkActivity, 0).invoke(true) }
                second.setOnClickListener { AppLauncher.openSocialApp(this@LinkActivity, siteType) }
            }
        }
    }

    companion object {
        /** The downloader site of a link ("TikTok", "Instagram", "Facebook", "X", "Pinterest", "Spotify"), or "None". */
        @JvmStatic
        fun getSiteName(link: String?): String {
            // The checks run in order and the first match wins. The first check takes the bare
            // domain or any subdomain of it. The last check takes one exact host only, so another
            // host of that site gives "None".
            val host = UrlUtils.getHost(link) ?: return "None"
            return when {
                host == "tiktok.com" || host.endsWith(".tiktok.com") -> "TikTok"
                UrlUtils.isInstagramUrl(link) -> "Instagram"
                UrlUtils.isFacebookUrl(link) -> "Facebook"
                UrlUtils.isXUrl(link) -> "X"
                UrlUtils.isPinterestUrl(link) -> "Pinterest"
                host == "open.spotify.com" -> "Spotify"
                else -> "None"
            }
        }

        /** The link screen a shared or copied link opens, or "None". */
        @JvmStatic
        fun getLinkType(url: String?): String = getSiteName(url)

        /** The screen of a home page site: the WhatsApp screen for whatsapp.com, else as getSiteName. */
        @JvmStatic
        fun getDownloaderSite(url: String?): String {
            val host = UrlUtils.getHost(url)
            // The leading dot in the suffix makes a subdomain match, while a host that only ends
            // in the same letters does not. A null host falls through to getSiteName, which
            // returns "None".
            if (host != null && (host == "whatsapp.com" || host.endsWith(".whatsapp.com"))) return "Whatsapp"
            return getSiteName(url)
        }

        @JvmStatic
        fun start(context: Context, site: String, entrance: String) {
            val intent = Intent(context, LinkActivity::class.java)
            intent.putExtra("type_key", site)
            intent.putExtra("entrance_key", entrance)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context outside an
            // activity task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Lets Java callers write LinkActivity.Launcher.start, which does the same as the companion's
     * start.
     */
    object Launcher {
        @JvmStatic
        fun start(context: Context, site: String, entrance: String) = LinkActivity.start(context, site, entrance)
    }
}
