/*
 * Shows a screen where the user pastes or types a media link for the site chosen by siteType,
 * styled from the LinkInfo that LinkInfoParser returns. onCreate builds the data-bound layout,
 * themes the title, icons and hint from that info, then hands clicks, text changes and layout
 * passes to separate handler objects that receive the activity and the info. updateButtonState
 * flips the open-app button and the download icon between active and dimmed as the input empties
 * or fills. onLinkReady pushes a detected name into the input. A guide dialog is shown only when
 * the entrance extra is home and isFirstShowLinkPage holds.
 */
package free.video.downloader.converter.music.view.activity

import whatsapp.LinkInfo
import site.LinkInfoParser
import app.ui.handlers.A4LinkDismissListener
import app.ui.handlers.A4LinkInvokeListener
import app.ui.handlers.ActivityActionClickListener
import app.ui.handlers.DownloadClickListener
import app.ui.handlers.HistoryBookmarkClickListener
import app.ui.handlers.LinkLayoutListener
import app.ui.handlers.LinkTextWatcher
import app.ui.handlers.PasteOrUpdateClickListener
import app.ui.handlers.ShareOrInsertListener
import app.databinding.ActivityLinkV4Binding
import model.LinkViewModel
import click.ClickUtils
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import free.video.downloader.converter.music.R
import coil.load
import app.ui.util.setDebouncedClickListener

class A4LinkActivity : BaseDownloadActivity() {

    /**
     * Assigned in onCreate; updateButtonState and onLinkReady reach views through it, so neither
     * may run before onCreate has set it.
     */
    lateinit var dataBinding: ActivityLinkV4Binding
    /**
     * Text waiting for the input field; onCreate copies it in only when it is non-empty and then
     * clears it, and onLinkReady sets it alongside the input.
     */
    var pendingInput: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_link_v4)
        dataBinding.lifecycleOwner = this
        val viewModel = ViewModelProvider(this).get(LinkViewModel::class.java)
        dataBinding.viewModel = viewModel

        // Every styling value below and every handler share this one info object, so the whole
        // screen reflects a single site.
        val info = LinkInfoParser.parse(this, siteType)

        dataBinding.titleText.text = resources.getString(R.string.your_link_text, info.title)
        dataBinding.ivTips.load(info.iconRes)
        dataBinding.actionIcon.imageTintList = ColorStateList.valueOf(info.tintColor)
        dataBinding.hintText.text = getString(R.string.your_link_text_hint, info.siteName)

        // getDrawable can return null; the tint is applied only to a real drawable, and a null one
        // leaves the hint with no start drawable.
        val drawable = AppCompatResources.getDrawable(this, info.iconDrawable)
        if (drawable != null) {
            drawable.setTint(info.tintColor)
        }
        dataBinding.hintText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        // Runs once with the current input, so the initial button state matches the field before
        // any edit arrives.
        updateButtonState(info, dataBinding.etInput.text)

        ClickUtils.setClick(dataBinding.btnOpenApp, ShareOrInsertListener(0, this, info))
        ClickUtils.setClick(dataBinding.ivHow, A4LinkInvokeListener(this))

        dataBinding.pasteButton.setOnClickListener(PasteOrUpdateClickListener(0, this, info))
        dataBinding.actionIcon.setOnClickListener(DownloadClickListener(this, info))
        dataBinding.etInput.addTextChangedListener(LinkTextWatcher(this, info))
        dataBinding.etInput.hint = getString(R.string.link_input_hint)

        // Placed after the text watcher is attached, so setText here notifies that watcher just as
        // a typed edit would.
        pendingInput?.takeIf { it.isNotEmpty() }?.let {
            dataBinding.etInput.setText(it)
            pendingInput = null
        }

        // The flag is computed here and also gates the guide below; when the guide is skipped,
        // isStopped is set instead.
        isResumedFromFolder = isFirstShowLinkPage(siteType)
        val entrance = intent?.getStringExtra("entrance_key")
        // Both conditions must hold; a missing entrance extra gives null and falls to the else
        // branch.
        if (entrance == "home" && isResumedFromFolder) {
            showGuideDialog(false)
            // The guide's dismissal starts the link detection.
            guideDialog?.setOnDismissListener(A4LinkDismissListener(this))
        } else {
            isStopped = true
        }

        // A global layout listener fires on every layout pass of the root, not just once, so the
        // handler sees each resize.
        dataBinding.rootLayout.viewTreeObserver?.addOnGlobalLayoutListener(LinkLayoutListener(this))

        dataBinding.ivBack.setDebouncedClickListener(ActivityActionClickListener(this, 0))
        dataBinding.ivDownloading.setDebouncedClickListener(HistoryBookmarkClickListener(this, 0))
    }

    /**
     * Switches between two mirror states. Example: empty input gives an enabled, tinted open-app
     * button, a fully opaque hint and an untinted download icon at 0.7 alpha. Typing one character
     * disables and untints the button, dims the hint to 0.7 and tints the icon at full alpha.
     */
    fun updateButtonState(info: LinkInfo, text: Editable?) {
        val color = info.buttonColor
        // A null Editable counts as empty and produces the empty state.
        val isEmpty = text.isNullOrEmpty()
        if (isEmpty) {
            dataBinding.btnOpenApp.backgroundTintList = ColorStateList.valueOf(color)
            dataBinding.btnOpenApp.isEnabled = true
            dataBinding.hintText.alpha = 1f
            dataBinding.actionIcon.backgroundTintList = null
            dataBinding.actionIcon.alpha = 0.7f
        } else {
            dataBinding.btnOpenApp.backgroundTintList = null
            dataBinding.btnOpenApp.isEnabled = false
            dataBinding.hintText.alpha = 0.7f
            dataBinding.actionIcon.backgroundTintList = ColorStateList.valueOf(color)
            dataBinding.actionIcon.alpha = 1f
        }
    }

    /**
     * Left empty, so a detected link causes no action on this screen.
     */
    override fun onLinkDetected(url: String) {
    }

    /**
     * A null name clears the input; the ready flag is not read.
     */
    override fun onLinkReady(name: String?, ready: Boolean) {
        this.pendingInput = name
        dataBinding.etInput.setText(name)
    }
}
