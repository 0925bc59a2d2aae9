/*
 * Runs the settings screen. onCreate binds a SettingsViewModel from the activity's store, fills
 * the language, storage and version labels, and hands rows either to the shared onClick or to
 * their own listener objects. onClick routes by view id to SD card access, a promo dialog, the
 * premium screen, privacy management, a light/dark toggle kept in the "base_sp" preferences, or
 * album sync. When NovaDownloader's downloadLocationConfig refuses the album switch, storage
 * permissions are requested with code 1, and onRequestPermissionsResult retries it once all are
 * granted. onActivityResult handles codes 8001 and 8000, and releaseAll dismisses dialogs still
 * showing.
 */
package free.video.downloader.converter.music.ui.settings

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.holder.AdManagerProvider
import app.base.EventAgent
import app.callbacks.ActivityClickListener
import app.callbacks.ClickListener
import premium.PremiumLauncher
import app.callbacks.SettingsClickListener
import app.callbacks.ToggleClickListener
import app.common.SearchEngines
import app.databinding.ActivitySettingsBinding as SettingsBinding
import app.download.log.DownloadLogLoader
import app.downloader.MediaStorageCompat
import app.util.BundleUtils
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity
import app.ui.BaseActivity as ActivityRef
import app.dialog.MessageDialog
import app.dialog.VipDialog as PromoDialog
import app.util.DialogUtils
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.DebugActivity
import free.video.downloader.converter.music.view.activity.SelectLanguageActivity
import app.callback.BooleanCallback
import settingspage.EngineSelectionCallback
import settingspage.SettingsCallback
import settingspage.SettingsViewModel
import storage.SdCardHelper
import storage.StoragePreference
import prefs.LanguageMap
import prefs.PrefsUtils
import viewtree.ViewTreeHelper

class SettingsActivity : ActivityRef(), View.OnClickListener {
    companion object {
        const val defaultIndex: Int = 0
    }

    var binding: SettingsBinding? = null
    val lazyViewModel = lazy(DownloadLogLoader(this, 1))
    var progressDialog: MessageDialog? = null
    var promoDialog: PromoDialog? = null

    fun staticDebug(view: View) {
    }

    fun commonDebug(view: View) {
        startActivity(Intent(this, DebugActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        binding?.lifecycleOwner = this
        binding?.setViewModel(
            ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            ).get<SettingsViewModel>(
                SettingsViewModel::class.java
            )
        )
        binding?.btnUpgrade?.setOnClickListener(this)
        binding?.btnDark?.setOnClickListener(this)
        binding?.btnNotifications?.setOnClickListener(this)
        binding?.btnSpeed?.setOnClickListener(this)
        // Shows the current language name; onActivityResult redraws it when request 8001 comes
        // back with RESULT_OK.
        binding?.txtLanguage?.setText(LanguageMap.getCurrentLanguage())
        // The language row opens the language list; a confirmed choice comes back to this row.
        findViewById<View>(R.id.btn_language)?.setOnClickListener {
            startActivityForResult(Intent(this, SelectLanguageActivity::class.java), 8001)
        }
        binding?.storageBtn?.let { storageBtn ->
            storageBtn.visibility = if (SdCardHelper.hasSdCard()) {
                binding?.storageBtn?.setOnClickListener(this)
                updateStorageLabel()
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding?.versionTag?.setText(getString(R.string.Version) + " 1.83.1 ")
        EventAgent.logEventMap(this, "go_view_setting", null)
        binding?.debugHeader?.setOnClickListener(ClickListener(this, 1))
        binding?.debugView?.setOnClickListener(SettingsClickListener(this, 1))
        binding?.btnAds?.setOnClickListener(SettingsCallback(this, 0))
        binding?.generalSettings?.visibility = View.GONE
        binding?.btnSearchEngine?.setOnClickListener(ActivityClickListener(this, 1))
        binding?.debugTest?.setOnClickListener(ToggleClickListener(this, 1))
        // Reads "download_notification_enabled" through PrefsUtils, defaulting to true both when
        // the key is missing and when App.instance is null.
        binding?.downloadCellularSwitch?.setChecked(
            App.instance?.let {
                PrefsUtils.getBoolean(
                    it,
                    "download_notification_enabled",
                    true
                )
            } ?: true
        )
        // Runs only when layoutContent is bound; the helper gets the content layout and a
        // BooleanCallback made with this activity and 0.
        binding?.layoutContent?.let { ViewTreeHelper.attach(it, BooleanCallback(this, 0)) }
        // EngineSelectionCallback gets each engine value the LiveData emits while this activity is
        // at least started.
        SearchEngines.getEngineLiveData()
            .observe(this, Observer(EngineSelectionCallback(this)))
    }

    override fun onClick(view: View?) {
        val viewId: Int? = view?.getId()
        var isDarkMode: Boolean
        // The storage button is matched by reference before any id check, so its taps always go to
        // SdCardHelper.requestAccess.
        if (view != null && view == binding?.storageBtn) {
            SdCardHelper.requestAccess(this)
            return
        }
        // Nested id checks: btn_upgrade shows the promo dialog, btn_about opens PremiumLauncher
        // with "setting", btn_privacy_policy opens PrivacyManageActivity, btn_play_with_vlc
        // toggles the theme and go_album toggles album sync; other or null ids do nothing.
        if (viewId == null || viewId != R.id.btn_upgrade) {
            if (viewId == null || viewId != R.id.btn_about) {
                if (viewId == null || viewId != R.id.btn_privacy_policy) {
                    if (viewId != null && viewId == R.id.btn_play_with_vlc) {
                        // A stored AppTheme_Dark becomes AppTheme_Light; anything else, including
                        // the missing-key default AppTheme_Light, becomes AppTheme_Dark. commit
                        // writes synchronously, so the re-read below sees the new value.
                        if (getSharedPreferences("base_sp", 0)
                                .getInt("theme", R.style.AppTheme_Light) == R.style.AppTheme_Dark
                        ) {
                            getSharedPreferences("base_sp", 0).edit()
                                .putInt("theme", R.style.AppTheme_Light).commit()
                        } else {
                            // "is_first_dark_mode" starts out true, so click_dark_dialog is logged
                            // only on the first switch to dark, after which the flag is stored as
                            // false.
                            if (getSharedPreferences("common_sp", 0)
                                    .getBoolean("is_first_dark_mode", true)
                            ) {
                                getSharedPreferences("common_sp", 0).edit()
                                    .putBoolean("is_first_dark_mode", false).apply()
                                EventAgent.logEvent(
                                    this, "click_dark_dialog",
                                    BundleUtils.create("site", "set")
                                )
                            }
                            getSharedPreferences("base_sp", 0).edit()
                                .putInt("theme", R.style.AppTheme_Dark).commit()
                        }
                        // Re-reads the stored theme; for example, a light theme before the tap
                        // gives isDarkMode true and the dark_on event.
                        isDarkMode = getSharedPreferences("base_sp", 0)
                            .getInt("theme", R.style.AppTheme_Light) == R.style.AppTheme_Dark
                        if (isDarkMode) {
                            EventAgent.sendPrefixedName("a1_8_setting_dark_on")
                        } else {
                            EventAgent.sendPrefixedName("a1_8_setting_dark_off")
                        }
                        // Publishes the new mode through AdManagerProvider.darkMode.
                        AdManagerProvider.darkMode.value
                            .setValue(isDarkMode)
                        // Starts MainActivity with "recreate_for_change_theme" set to true, then
                        // finishes this screen.
                        val intent: Intent = Intent(this, MainActivity::class.java)
                        intent.putExtra("recreate_for_change_theme", true)
                        startActivity(intent)
                        finish()
                        return
                    }
                    if (viewId != null && viewId == R.id.go_album) {
                        EventAgent.logEventMap(this, "toAlbum_click", null)
                        // isAlbumSync is true only when syncAlbum is exactly false; a null value
                        // logs the off event.
                        val isAlbumSync: Boolean = (binding?.viewModel?.syncAlbum?.value == false)
                        if (isAlbumSync) {
                            EventAgent.sendEvent("a1_8_setting_sync_album_on", Bundle())
                        } else {
                            EventAgent.sendEvent("a1_8_setting_sync_album_off", Bundle())
                        }
                        val downloadLocationConfig = NovaDownloader.downloadLocationConfig
                        // A null syncToAlbum counts as off, so the tap tries to switch it on.
                        val isMoveDownloadResultOn: Boolean =
                            downloadLocationConfig.syncToAlbum.value ?: false
                        // Ask for storage permissions when the setting could not be switched yet
                        if (!downloadLocationConfig.setSyncToAlbum(!isMoveDownloadResultOn)) {
                            // Request code 1 ties the answer to onRequestPermissionsResult, which
                            // repeats the toggle when everything is granted.
                            ActivityCompat.requestPermissions(this, MediaStorageCompat.storagePermissions, 1)
                            EventAgent.logEventMap(this, "photoPermission_show", null)
                        }
                    }
                    return
                }
                EventAgent.sendPrefixedName("a1_8_setting_privacypolicy")
                startActivity(Intent(this, PrivacyManageActivity::class.java))
                return
            }
            EventAgent.sendPrefixedName("a1_8_setting_banner_tap")
            PremiumLauncher.open(
                this, "setting"
            )
            return
        }
        // Each upgrade tap builds a new dialog for "setting_page", replacing the reference to any
        // earlier one.
        promoDialog = PromoDialog(this, "setting_page")
        // Kept in promoDialog so releaseAll can dismiss it if it is still showing.
        promoDialog!!.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1, sent from the album sync branch, is handled.
        if (requestCode != 1) {
            return
        }

        // One denied permission shows the toast and stops, leaving album sync as it was; an empty
        // result array counts as all granted and goes on.
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(
                    this, R.string.permission_denied,
                    Toast.LENGTH_LONG
                ).show()
                return
            }
        }
        // Repeats the toggle from onClick against the current value, so false or null becomes true
        // and true becomes false.
        val downloadLocationConfig = NovaDownloader.downloadLocationConfig
        val isHideSystemFiles = downloadLocationConfig.syncToAlbum.value ?: false
        downloadLocationConfig.setSyncToAlbum(!isHideSystemFiles)
        EventAgent.logEventMap(this, "photoPermission_allow", null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request 8001 is the language list started in onCreate; only RESULT_OK redraws the label.
        if (requestCode == 8001 && resultCode == RESULT_OK) binding?.txtLanguage?.setText(LanguageMap.getCurrentLanguage())
        // For request 8000 with a URI, the read and write grant is made persistable so it outlives
        // the process, the storage type becomes "sdcard", the URI string is saved under
        // "local_external_sd_writable_uri" and the label is redrawn.
        if (requestCode == 8000 && intent?.data != null) {
            val uri: Uri = intent.data!!
            intent.flags
            val takeFlags: Int = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            contentResolver.takePersistableUriPermission(uri, takeFlags)
            StoragePreference.setStorageType("sdcard")
            val uriString: String = uri.toString()
            val sharedPreferences: SharedPreferences = getSharedPreferences("downloader_preferences", 0)
            sharedPreferences.edit().putString("local_external_sd_writable_uri", uriString).apply()
            updateStorageLabel()
        }
    }

    override fun releaseAll() {
        super.releaseAll()
        // Each dialog is dismissed only while showing and then its reference is dropped, so a
        // later call finds both fields null.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
        progressDialog = null
        promoDialog?.let {
            if (it.isShowing && it.isShowing) {
                DialogUtils.dismissSafely(it)
            }
        }
        promoDialog = null
    }

    /**
     * Maps the stored storage type to a label: "sdcard" shows Sd_cards, while "PHONE", null or any
     * other value shows Phone.
     */
    fun updateStorageLabel() {
        val storage: String? = StoragePreference.getStorageType()
        binding?.txtStorage?.text = when (storage) {
            "PHONE" -> getString(R.string.Phone)
            "sdcard" -> getString(R.string.Sd_cards)
            else -> getString(R.string.Phone)
        }
    }
}
