/*
 * Screen with two pages, statuses and saved items, whose lists come from WaViewModel flows; tab
 * clicks and pager swipes both go through selectTab, which keeps the tab highlight and the pager
 * in step. On creation it checks folder access: with access it loads statuses and shows the guide
 * once; without it, API 30 and above add a permission fragment and older versions request access
 * directly. Grants arrive asynchronously through the permission checker and lead to
 * onFolderGranted, while the checker's other callback finishes the screen. Statuses are reloaded
 * on every resume.
 */
package free.video.downloader.converter.music.view.activity

import app.ad.AdManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import purchase.PurchaseManager
import app.base.EventAgent
import app.databinding.ActivityWhatsappBinding as ActivityWaBinding
import app.dialog.GuideDialog
import app.dialog.GuideStep
import app.ui.util.setDebouncedClickListener as setOnSingleClickListener
import free.video.downloader.converter.music.R
import kotlinx.coroutines.launch
import app.storage.access.WaPermissionChecker as PermissionGate
import ui.showSafely
import whatsapp.SectionAdapter
import whatsapp.WaViewModel
import whatsapp.WhatAppPermissionFragment

class WaActivity : BaseActivity() {

    val viewModel: WaViewModel by viewModels()

    lateinit var binding: ActivityWaBinding
    private var guideDialog: GuideDialog? = null
    var currentPage = REQUEST_TAB_DEFAULT
    /**
     * Created on the first read of value, once the activity exists, and shared by the grant
     * collectors, the permission fragment and the access check.
     */
    private val permissionChecker = lazy {
        PermissionGate(this)
    }

    companion object {
        private const val REQUEST_TAB_DEFAULT = 0

    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_whatsapp)
        binding.viewPager.adapter = SectionAdapter(viewModel)
        binding.tabWaStatus.setOnClickListener { selectTab(REQUEST_TAB_DEFAULT) }
        binding.tabWaDownload.setOnClickListener { selectTab(1) }
        // Swipes report back through selectTab, which then updates only the tabs because the pager
        // is already on that page.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        selectTab(REQUEST_TAB_DEFAULT)
        // A list that changes (statuses loaded, one saved or deleted) rebinds its page.
        lifecycleScope.launch {
            viewModel.statusSource.data.collect { binding.viewPager.adapter?.notifyItemChanged(0) }
        }
        lifecycleScope.launch {
            viewModel.historySource.data.collect { binding.viewPager.adapter?.notifyItemChanged(1) }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivHowDownload.setOnSingleClickListener {
            showGuideDialog()
        }
        binding.ivJumpApp.setOnSingleClickListener {
            packageManager.getLaunchIntentForPackage("com.whatsapp")?.let { startActivity(it) }
        }
        // Both collectors live as long as the activity, since either the folder picker or the
        // settings route can deliver the grant.
        lifecycleScope.launch {
            permissionChecker.value.awaitFolderResult(::onFolderGranted, ::finish)
        }
        lifecycleScope.launch {
            permissionChecker.value.awaitSettingsResult(::onFolderGranted, ::finish)
        }
        // A banner is shown only to non-VIP users, and only if one is already loaded.
        if (!PurchaseManager.getInstance().isVip()) {
            AdManager.cardBannerAd?.let { ad ->
                binding.adContainer.showAd(ad, this, null)
            }
        }

        if (permissionChecker.value.hasPermission()) {
            viewModel.loadStatuses(null)
            EventAgent.sendEvent("whatsapp_has_permission", Bundle())

            // The same first-show key is read and cleared here and in onFolderGranted, so the
            // guide opens only once across both paths.
            val showLinkPage = getSharedPreferences(
                "common_sp",
                MODE_PRIVATE
            )
                .getBoolean("is_first_show_link_page_whatsapp", true)
            if (showLinkPage) {
                getSharedPreferences(
                    "common_sp",
                    MODE_PRIVATE
                ).edit()
                    .putBoolean("is_first_show_link_page_whatsapp", false).apply()
            }
            if (showLinkPage) {
                showGuideDialog()
            }
        } else if (Build.VERSION.SDK_INT >= 30) {
            val name = "WhatAppPermissionFragment"
            val existing = supportFragmentManager.findFragmentByTag(name)
            // A fragment restored by the fragment manager after recreation has lost its callback,
            // so the else branch attaches it again.
            if (existing == null) {

                val fragment = WhatAppPermissionFragment()
                fragment.onRequestPermission = permissionChecker.value::requestPermissionIfNecessary
                supportFragmentManager.beginTransaction()
                    .add(fragment, name)
                    .commitAllowingStateLoss()
                EventAgent.sendEvent("whatsapp_permission_show", Bundle())
            } else {
                (existing as? WhatAppPermissionFragment)?.onRequestPermission =
                    permissionChecker.value::requestPermissionIfNecessary
            }


        } else {
            // Below API 30 the request is made directly, without the explanation fragment.
            permissionChecker.value.requestPermissionIfNecessary()
        }
        EventAgent.sendEvent(
            "a1_7_downloader_show",
            Bundle().apply {
                putString("type", "Whatsapp")
                putString("entrance", "home")
            }
        )
    }

    public override fun onDestroy() {
        super.onDestroy()
        EventAgent.sendEvent("a1_7_downloader_back", Bundle().apply { putString("type", "Whatsapp") })
    }

    public override fun onResume() {
        super.onResume()
        // A null URI reloads statuses with the access already held, so the list reflects changes
        // made while the screen was away.
        viewModel.loadStatuses(null)

    }

    /**
     * Positions 0 and 1 are the status and saved pages; the currentItem check stops the
     * page-change callback from setting the page again in a loop.
     */
    fun selectTab(pos: Int) {
        binding.tabWaStatus.isSelected = (pos == REQUEST_TAB_DEFAULT)
        binding.tabWaDownload.isSelected = (pos == 1)
        binding.vStatusIndicator.visibility = if (pos == REQUEST_TAB_DEFAULT) View.VISIBLE else View.GONE
        binding.vSavedIndicator.visibility = if (pos == 1) View.VISIBLE else View.GONE
        if (binding.viewPager.currentItem != pos) {
            binding.viewPager.currentItem = pos
        }
    }

    private fun showGuideDialog() {
        // Prevents a second guide from stacking when the button is tapped while one is open.
        if (guideDialog?.isShowing == true) {
            return
        }
        EventAgent.sendPrefixedEvent(Bundle().apply { putString("type", "Whatsapp") }, "a1_7_downloader_guide")
        EventAgent.sendEvent("downloader_guide_show", Bundle().apply { putString("site", "Whatsapp") })
        val guideSteps = listOf(
            GuideStep.WAStatus1,
            GuideStep.WAStatus2,
            GuideStep.WAStatus3
        )
        guideDialog = GuideDialog(this, guideSteps, "Whatsapp")
        this.guideDialog?.showSafely()
    }

    /**
     * Loads statuses from the newly granted folder URI, then shows the guide if it has not been
     * shown before.
     */
    private fun onFolderGranted(uri: Uri) {
        viewModel.loadStatuses(uri)
        val showLinkPage = getSharedPreferences("common_sp", MODE_PRIVATE)
            .getBoolean("is_first_show_link_page_whatsapp", true)
        if (showLinkPage) {
            getSharedPreferences("common_sp", MODE_PRIVATE).edit()
                .putBoolean("is_first_show_link_page_whatsapp", false).apply()
        }
        if (showLinkPage) {
            showGuideDialog()
        }
    }
}
