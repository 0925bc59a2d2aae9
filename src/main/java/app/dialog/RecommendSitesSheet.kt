/*
 * Builds the recommended-sites sheet from local JSON picked by a remote flag and lays every site
 * out in one grid row, with a themed header and close icon. onCreateView reads the saved theme and
 * two remote config booleans, parses the JSON through Gson with RecommendSiteListToken, and fills
 * a SiteAdapter whose taps call jump. hostActivity supplies the context for each step, so it must
 * resolve before the view is built.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.sites.SiteAdapter
import app.base.EventAgent
import app.base.ToastUtils
import app.config.RemoteConfigManager
import app.databinding.RecommendSitesBinding
import app.webpage.SiteClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.RecommendSiteBean

/**
 * Bottom sheet of recommended sites. Every tap, including the More button, goes to
 * siteClickListener. Creating it logs an "alert_youtube" event. The fragment manager recreates it
 * with no arguments after a rotation or a restore; that copy has no listener and closes at once.
 */
class RecommendSitesSheet(
    private val ownerActivity: FragmentActivity?,
    val siteClickListener: SiteClickHandler?
) : BottomSheetDialogFragment() {
    constructor() : this(null, null)

    /**
     * Uses the constructor's activity when one is given, otherwise requireActivity(), which throws
     * if the fragment is not attached.
     */
    val hostActivity: FragmentActivity get() = ownerActivity ?: requireActivity()
    var binding: RecommendSitesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismiss() does not return early here, so setStyle and the event log below still run for
        // a copy with no listener.
        if (siteClickListener == null) dismiss()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RecommendSitesSheetTheme)
        EventAgent.trackEvent(hostActivity, "alert_youtube", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and not attached; the root is returned at the end for the
        // fragment to place.
        binding = DataBindingUtil.inflate(LayoutInflater.from(hostActivity), R.layout.recommend_sites, null, false, null)
        val sp = hostActivity.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
        // Only the Night theme id picks the night images. A missing key falls back to Day and the
        // light images.
        val themeId = sp.getInt("theme", R.style.AppTheme_Day)
        if (themeId == R.style.AppTheme_Night) {
            binding?.closeButton?.setImageResource(R.drawable.ic_guide_close_night)
            binding?.headerImage?.setImageResource(R.drawable.img_header_night)
        } else {
            binding?.closeButton?.setImageResource(R.drawable.ic_guide_close)
            binding?.headerImage?.setImageResource(R.drawable.img_header)
        }
        val isShowUnsupportAd = RemoteConfigManager.getInstance().getBoolean("is_show_unsupport_ad")
        ToastUtils.log("Studio::", "getBoolean::remoteValue=$isShowUnsupportAd")
        // Exactly one of the two ad views is visible: true shows supportedAdView and false shows
        // unsupportedAdView.
        binding?.unsupportedAdView?.visibility = if (isShowUnsupportAd) View.GONE else View.VISIBLE
        binding?.supportedAdView?.visibility = if (isShowUnsupportAd) View.VISIBLE else View.GONE
        val isShowVideoConvert =
            RemoteConfigManager.getInstance().getBoolean("is_show_video_convert")
        ToastUtils.log("Studio::", "getBoolean::remoteValue=$isShowVideoConvert")
        // True yields a one-site list and false a three-site list, and either one is parsed below.
        val bannerInfos = if (isShowVideoConvert) {
            """[
                  {
                    "url": "https://www.freemake.com/free_video_converter_top/",
                    "name": "Video Convert"
                  }
                ]"""
        } else {
            """[
                  {
                    "url": "https://www.instagram.com/",
                    "name": "Instagram"
                  },
                  {
                    "url": "https://www.facebook.com/",
                    "name": "Facebook"
                  },
                  {
                    "url": "https://twitter.com/",
                    "name": "Twitter"
                  }
                ]"""
        }
        // A parse failure gives null instead of an exception, which leaves the grid with one
        // column and no items.
        val siteList = runCatching {
            Gson().fromJson<List<RecommendSiteBean>>(
                bannerInfos,
                RecommendSiteListToken().type
            )
        }.getOrNull()
        // The span count equals the number of sites, so they share a single row: 3 sites give 3
        // columns and 1 site gives 1.
        binding?.siteList?.layoutManager = GridLayoutManager(hostActivity, siteList?.size ?: 1)
        val siteAdapter = SiteAdapter(hostActivity, ::jump)
        binding?.siteList?.adapter = siteAdapter
        // Clearing before adding keeps old items out, and notifyDataSetChanged redraws the whole
        // list.
        siteAdapter.items.apply {
            clear()
            siteList?.let { addAll(it) }
            siteAdapter.notifyDataSetChanged()
        }
        binding?.closeButton?.setOnClickListener { dismiss() }
        binding?.moreButton?.setOnClickListener {
            // More is not in the parsed list. A bean built from Constants.SITE_MORE and the
            // localized label goes through the same jump path.
            val site = RecommendSiteBean(Constants.SITE_MORE, hostActivity.getString(R.string.recommend_site_more))
            jump(site)
        }
        return binding?.root
    }

    override fun dismiss() {
        try {
           // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss raises
           // after the host has saved its state. Anything else thrown is printed and swallowed.
           dismissAllowingStateLoss()
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    private fun jump(site: RecommendSiteBean) {
        // With no listener a tap does nothing.
        siteClickListener?.invoke(site)
    }
}
