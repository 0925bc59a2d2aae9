/*
 * Shows the data-protection contact details taken from AppConfig.legalInfo, using data binding,
 * with the action bar hidden and the back view closing the screen. When legalInfo is null, every
 * text view keeps its layout default.
 */
package com.synerix.android.downloader.privacy.ui.dataofficer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.config.AppConfig
import databinding.DataOfficerBinding
import free.video.downloader.converter.music.R

class DataOfficerActivity : AppCompatActivity() {
    private var binding: DataOfficerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.data_officer)
        binding?.lifecycleOwner = this
        binding?.backView?.setOnClickListener { finish() }
        AppConfig.legalInfo?.let {
            binding?.contactText?.text = resources.getString(
                R.string.lbl_dpo_contact,
                it.appName,
                it.getContactEmail()
            )
            binding?.emailText?.text = it.getContactEmail()
            // A missing, null or empty "address" entry in contactInfo falls back to the fixed
            // placeholder text.
            binding?.addressText?.text =
                it.contactInfo.value?.optString("address")
                    ?.takeIf { addr -> addr.isNotEmpty() }
                    ?: "1 Sample Road, Example Town 12345"
            binding?.nameText?.text = it.getContactName()
        }
    }
}
