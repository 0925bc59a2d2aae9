/*
 * Settings screen for the Wi-Fi-only download flag that also shows the app name with a version
 * string, logs an event on open and opens the welcome guide. Each toggle writes "wifi_only" to the
 * "common_sp" preferences and updates DownloadManager, so both hold the same value.
 */
package free.video.downloader.converter.music

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import app.base.EventAgent as AnalyticsAgent
import com.zalsabex.android.downloader.DownloadManager

import free.video.downloader.converter.music.base.activity.BaseActivity
import free.video.downloader.converter.music.view.activity.WelcomeGuideActivity

class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        //Wifi only
        val wifiSetting = findViewById<Switch>(R.id.switchWifiOnly)
        // The switch's starting state comes from DownloadManager, not from the preferences. It is
        // set before the listener is attached, so it triggers no write.
        wifiSetting.isChecked =DownloadManager.getInstance(this)!!.wifiOnly
        findViewById<Switch>(R.id.switchWifiOnly).also {
            it.setOnCheckedChangeListener { _, isChecked ->
                val wifiSp = getSharedPreferences("common_sp", MODE_PRIVATE )
                wifiSp.edit().putBoolean("wifi_only", isChecked).apply()
                DownloadManager.getInstance(this)!!.wifiOnly=isChecked
            }
        }
        //version name
        val version = findViewById<TextView>(R.id.tvVersion)
        // The version text is fixed in code, not read from the installed package.
        version.text = getString(R.string.app_name) + " 1.12.4"

        AnalyticsAgent.logEvent(this, "go_view_setting")

        findViewById<RelativeLayout>(R.id.rlDownloadGuide).setOnClickListener {
            startActivity(Intent(this, WelcomeGuideActivity::class.java))
        }
    }
}
