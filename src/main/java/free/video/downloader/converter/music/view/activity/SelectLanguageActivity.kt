/*
 * Shows a list of languages to pick from, saves the chosen one when the user confirms, and places
 * ads around the screen. onCreate first prepares a shared MREC banner in AdManager, sized to the
 * screen. It then inflates the layout and wires the confirm button and LanguageAdapter. Next it
 * binds or drops that banner depending on purchase state, and, when opened from the home screen,
 * tries to show one full-screen ad. Each row takes its data from the lazy languages list and hands
 * its clicks to LanguageSelectClickListener along with the holder, this activity and the adapter.
 * AdManager.bannerAd is shared state that onCreate may fill and onDestroy destroys and clears.
 */
package free.video.downloader.converter.music.view.activity

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdHelper
import app.ad.AdManager
import app.ui.BaseActivity as ActivityRef
import app.databinding.ActivitySelectLanguageBinding
import app.databinding.LayoutSelectLanguageItemBinding as ItemLanguageBinding
import free.video.downloader.converter.music.R
import app.ui.handlers.BottomSpaceItemDecoration
import app.ui.handlers.LanguageSelectClickListener
import prefs.LanguageMap
import model.LanguageItem
import purchase.PurchaseManager
import app.config.RemoteConfigManager
import app.base.ToastUtils
import viewext.setClickListener

class SelectLanguageActivity : ActivityRef() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Every entry starts with isSelected and isDefault false, so a row shows the highlighted state
     * only after something changes its item's isSelected. The list order is the row order in the
     * adapter.
     */
    val languages: List<LanguageItem> by lazy {
        listOf(
            LanguageItem("en", "English", isDefault = false, isSelected = false, countryCode = "gb"),
            LanguageItem("pt-rBR", "Português (Brasil)", isDefault = false, isSelected = false,countryCode = "br"),
            LanguageItem("vi", "Tiếng Việt", isDefault = false, isSelected = false,countryCode = "vn"),
            LanguageItem("zh-rCN", "简体中文", isDefault = false, isSelected = false,countryCode = "cn"),
            LanguageItem("zh-rTW", "繁體中文", isDefault = false, isSelected = false,countryCode = "tw"),
            LanguageItem("ar", "العربية", isDefault = false, isSelected = false,countryCode = "sy"),
            LanguageItem("fa", "فارسی", isDefault = false, isSelected = false,countryCode = "ir"),
            LanguageItem("ur", "اردو", isDefault = false, isSelected = false,countryCode = "pk"),
            LanguageItem("tr", "Türkçe", isDefault = false, isSelected = false,countryCode = "tr"),
            LanguageItem("ru", "Русский", isDefault = false, isSelected = false,countryCode = "ru"),
            LanguageItem("hi", "हिन्दी", isDefault = false, isSelected = false,countryCode = "in"),
            LanguageItem("id", "Bahasa Indonesia", isDefault = false, isSelected = false, countryCode = "id"),
            LanguageItem("el", "Ελληνικά", isDefault = false, isSelected = false,countryCode = "gr"),
            LanguageItem("ro", "Romana", isDefault = false, isSelected = false,countryCode = "ro"),
            LanguageItem("sk", "Slovenčina", isDefault = false, isSelected = false,countryCode = "sk"),
            LanguageItem("pl", "Polski", isDefault = false, isSelected = false,countryCode = "pl"),
            LanguageItem("cs", "Čeština", isDefault = false, isSelected = false,countryCode = "cz"),
            LanguageItem("no", "Norsk", isDefault = false, isSelected = false, countryCode = "no"),
            LanguageItem("da", "Dansk", isDefault = false, isSelected = false, countryCode = "dk"),
            LanguageItem("sv", "Svenska", isDefault = false, isSelected = false, countryCode = "se"),
            LanguageItem("de", "Deutsch", isDefault = false, isSelected = false,countryCode = "de"),
            LanguageItem("fr", "Français", isDefault = false, isSelected = false,countryCode = "fr"),
            LanguageItem("it", "Italiano", isDefault = false, isSelected = false,countryCode = "it"),
            LanguageItem("ja", "日本語", isDefault = false, isSelected = false,countryCode = "jp"),
            LanguageItem("ko", "한국어", isDefault = false, isSelected = false,countryCode = "kr"),
            LanguageItem("nl", "Nederlands", isDefault = false, isSelected = false,countryCode = "nl"),
            LanguageItem("sr", "Srpski", isDefault = false, isSelected = false,countryCode = "rs"),
            LanguageItem("hu", "Magyar", isDefault = false, isSelected = false,countryCode = "hu"),
            LanguageItem("th", "ไทย", isDefault = false, isSelected = false,countryCode = "th"),
            LanguageItem("fi", "Suomi", isDefault = false, isSelected = false,countryCode = "fi"),
            LanguageItem("uk", "Українська", isDefault = false, isSelected = false,countryCode = "ua"),
        )
    }

    /**
     * Starts from the language LanguageMap reports as current. It is read again when confirm is
     * tapped, so whatever sets it before then decides what gets saved.
     */
    var currentLanguage = LanguageMap.getCurrentLanguage()
    /**
     * Assigned by setContentView in onCreate. The confirm click and the banner binding read it
     * only after that point.
     */
    lateinit var binding: ActivitySelectLanguageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Config banner ad
        val widthWindowManager = getSystemService("window") as WindowManager
        val widthMetrics = DisplayMetrics()
        widthWindowManager.defaultDisplay.getMetrics(widthMetrics)
        val screenWidthPx: Int = widthMetrics.widthPixels
        val heightWindowManager = getSystemService("window") as WindowManager
        val heightMetrics = DisplayMetrics()
        heightWindowManager.defaultDisplay.getMetrics(heightMetrics)
        // The banner height is 35% of the screen height, truncated to an int. For example, 1920 px
        // gives 1920 * 0.35 = 672 px. The width is the full screen width.
        val screenHeightPx: Int = (heightMetrics.heightPixels * 0.35f).toInt()
        // A banner is built only when no shared one exists yet, the user has not purchased, and
        // both computed sizes are positive. An existing banner is reused as it is.
        if (AdManager.bannerAd == null && !PurchaseManager.getPurchaseCache()
                .isPurchased() && screenWidthPx > 0 && screenHeightPx > 0
        ) {
            // createMrecAd may return null, and then bannerAd stays null. When it returns an ad,
            // its view is created against this activity before the layout is set.
            AdManager.bannerAd = AdManager.createMrecAd(
                screenWidthPx = screenWidthPx,
                screenHeightPx = screenHeightPx,
                adUnitId = "ca-app-pub-0000000000000000/0000000000",
                text = "languageBottom",
            )?.apply { this.createBannerView(this@SelectLanguageActivity) }
        }

        // The action bar is hidden before the content view is set, so the layout gets the whole
        // window.
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_language)
        binding.tvConfirm.setClickListener {
            // Only the confirm button keeps the language, as its tag under common_sp's
            // locale_language where LanguageMap reads it, and reports RESULT_OK. Leaving any other
            // way keeps the default cancelled result.
            getSharedPreferences("common_sp", MODE_PRIVATE).edit()
                .putString("locale_language", LanguageMap.languageNames[currentLanguage] ?: currentLanguage).apply()
            setResult(RESULT_OK)
            finish()
        }
        // Each row takes its bottom spacing from BottomSpaceItemDecoration. The adapter reads the
        // activity's languages list directly, so there is no copy to keep in sync.
        binding.recyclerView.apply {
            addItemDecoration(BottomSpaceItemDecoration())
            adapter = LanguageAdapter()
        }

        // Display banner ad
        if (PurchaseManager.getPurchaseCache().isPurchased()) {
            AdManager.bannerAd?.destroy()
            AdManager.bannerAd = null
        } else {
            // An existing banner is bound with this activity as its lifecycle owner. If no banner
            // was created, the container is left empty.
            AdManager.bannerAd?.let { banner ->
                binding.adContainer.bindBanner(
                    banner = banner,
                    lifecycleOwner = this@SelectLanguageActivity,
                    defaultStyle = null,
                )
            }
        }

        // Opened from the home screen: show an interstitial or app-open ad
        if (intent.getStringExtra("channel_from").orEmpty() == "channel_home") {
            // The flag is removed so that later reads of this intent in this activity do not see
            // the home-screen marker again.
            intent.removeExtra("channel_from")
            val isPreferInterstitial =
                RemoteConfigManager.getInstance().getBoolean("is_prefer_open_interstitial")
            ToastUtils.log("AppTag::", "getBoolean::remoteValue=$isPreferInterstitial")
            // The levels go from high to plain. any() stops at the first level whose
            // showInterstitialAd returns true, so at most one interstitial is shown.
            val adLevelList = listOf(
                "startUp_high",
                "startUp_medium",
                "startUp",
            )
            // When the remote flag is on, interstitials are tried first and the app-open ad is
            // only a fallback. When it is off, the order is reversed.
            if (isPreferInterstitial) {
                val show = adLevelList.any { adLevel ->
                    AdHelper.showInterstitialAd(adLevel, false)
                }
                if (show) return
                AdHelper.showOpenAd()
                return
            }
            if (AdHelper.showOpenAd()) return
            adLevelList.any { adLevel ->
                AdHelper.showInterstitialAd(adLevel, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared banner is destroyed and cleared here, so the next time this screen opens it
        // builds a fresh one.
        AdManager.bannerAd?.destroy()
        AdManager.bannerAd = null
    }

    inner class LanguageAdapter :
        RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

        inner class LanguageViewHolder(val binding: ItemLanguageBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = languages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            // The layout is inflated with the parent for its layout params but not attached,
            // because RecyclerView attaches it. The `!!` throws if the inflation gives no binding.
            return LanguageViewHolder(
                DataBindingUtil.inflate<ItemLanguageBinding>(
                    layoutInflater,
                    R.layout.layout_select_language_item,
                    parent,
                    false,
                    null
                )!!
            )
        }

        /**
         * Both branches set the root, the selected state and the icon because rows are recycled.
         * setImageResource(0) clears any tick left from an earlier item.
         */
        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            val item = languages[position]
            holder.binding.apply {
                textView.text = item.name
                if (item.isSelected) {
                    root.isSelected = true
                    imageView.isSelected = true
                    imageView.setImageResource(R.drawable.ic_language_selected)
                } else {
                    root.isSelected = false
                    imageView.isSelected = false
                    imageView.setImageResource(0)
                }
                // A new listener is attached on every bind. It receives the holder rather than the
                // position, so it can read the row's current place when it is clicked.
                root.setClickListener(
                    LanguageSelectClickListener(
                        viewHolder = holder,
                        activity = this@SelectLanguageActivity,
                        adapter = this@LanguageAdapter,
                    )
                )
            }
        }
    }
}
