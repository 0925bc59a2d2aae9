/*
 * Builds the privacy page and wires each row's tap in onCreate; the activity keeps no other state.
 * The three legal rows share openPage and differ only in which legalInfo URL they pass.
 */
package com.synerix.android.downloader.privacy.ui.manage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig
import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import free.video.downloader.converter.music.R

/**
 * The privacy page that settings opens: the privacy policy, cookie policy and terms (in
 * WebViewActivity, from AppConfig.legalInfo) and the data protection officer's contact.
 */
class PrivacyManageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has its own back control (privacy_back), so the action bar is hidden.
        supportActionBar?.hide()
        setContentView(R.layout.activity_privacy_manage)
        // With ?. a row missing from the layout is skipped rather than throwing.
        findViewById<View>(R.id.privacy_back)?.setOnClickListener { finish() }
        findViewById<View>(R.id.privacy_policy_row)?.setOnClickListener {
            // When legalInfo is null the extra is null, and WebViewActivity then finishes at once,
            // so the tap shows nothing.
            openPage(AppConfig.legalInfo?.getPrivacyPolicyUrl())
        }
        findViewById<View>(R.id.privacy_cookie_row)?.setOnClickListener {
            openPage(AppConfig.legalInfo?.getCookiePolicyUrl())
        }
        findViewById<View>(R.id.privacy_terms_row)?.setOnClickListener {
            openPage(AppConfig.legalInfo?.getTermsUrl())
        }
        findViewById<View>(R.id.privacy_officer_row)?.setOnClickListener {
            startActivity(Intent(this, DataOfficerActivity::class.java))
        }
    }

    private fun openPage(url: String?) {
        // The key "URL" must match the one WebViewActivity reads.
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("URL", url))
    }
}
