/*
 * Shows a tip dialog with an optional title, subtitle and description, and an OK button that
 * starts the download through the given DownloadStarter and then closes the dialog. The three
 * texts are kept in fields as well as in the views, so values passed to setInfo while the binding
 * is still null are applied again when initViews runs. Each call to show logs an analytics event
 * tagged with the site.
 */
package app.download.ui2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.R
import app.base.EventAgent
import app.databinding.DialogDownloadTipBinding
import app.dialog.BaseDialog
import app.webdownload.DownloadStarter
import logging.AppLogger

class DownloadInfoView(val hostContext: Context, @JvmField val site: String, @JvmField val data: DownloadStarter) : BaseDialog(hostContext) {
    var binding: DialogDownloadTipBinding? = null

    var title: String? = null
    var subtitle: String? = null
    var description: String? = null


    override fun createView(): View {
        return View.inflate(context, R.layout.dialog_download_tip, null).also {
            binding = DataBindingUtil.bind(it)
        }
    }

    override fun bindListeners() {
        binding?.btnOk?.setOnClickListener {
            data.invoke()
            dismiss()
        }
    }

    override fun initViews() {
        // Only the light theme gets a different info icon; any other saved theme, or none, keeps
        // the layout's default.
        val theme = context.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
            .getInt("theme", R.style.Theme_Download)
        if (theme == R.style.Theme_Download_Light) {
            this.findViewById<ImageView>(R.id.iv_info)?.setImageResource(R.drawable.exclamation_ic)
        }
        setInfo(title, subtitle, description)
    }

    /**
     * An empty or null text hides its view instead of leaving a blank gap.
     */
    fun setInfo(title: String?, subtitle: String?, description: String?) {
        AppLogger.d { "setInfo: title=$title, subtitle=$subtitle, description=$description" }
        this@DownloadInfoView.title = title
        this@DownloadInfoView.subtitle = subtitle
        this@DownloadInfoView.description = description
        binding?.tvTitle?.text = title
        binding?.tvTitle?.visibility = if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding?.tvSubtitle?.text = subtitle
        binding?.tvSubtitle?.visibility = if (!subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding?.tvDescription?.text = description
        binding?.tvDescription?.visibility = if (!description.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun show() {
        super.show()
        // The event is sent on every show call, not only the first one.
        val pa = Bundle().apply {
            putString("site", site)
        }
        EventAgent.logEventToAnalytics(hostContext, "normal_download_show", pa)
    }


}
