/*
 * Handles clicks with a single listener class, where id selects both the action and the type that
 * token is cast to. If id and token don't match, a ClassCastException is thrown. Id 1 dismisses a
 * bottom sheet and closes its host, 2 dismisses a plain dialog, and 3 opens the terms page in a
 * WebViewActivity. Any other id logs an analytics event and then builds a dialog explaining why an
 * Instagram login is requested. That dialog is sized to the screen width minus a 32 dp margin, and
 * its four texts are filled through data binding.
 */
package app.ui.listeners

import app.util.DialogUtils
import app.base.EventAgent
import app.databinding.LoginDialogBinding
import app.dialog.PurchaseClickListener
import app.dialog.SafeBottomSheetDialog
import android.app.Dialog as ItemController
import app.login.AgreementBottomSheet
import app.login.ThemedDialog
import android.content.Intent
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.iap.IapGeneralActivity
import app.config.AppConfig

class ClickListener(val token: Any, val id: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            1 -> {
                val dialog = token as SafeBottomSheetDialog
                DialogUtils.dismissSafely(dialog)
                // A null host skips the close; the dialog is already dismissed either way.
                dialog.host?.close()
            }
            2 -> {
                val dialog = token as ItemController
                DialogUtils.dismissSafely(dialog)
            }
            3 -> {
                val thisRef = token as IapGeneralActivity
                val intent = Intent(thisRef, WebViewActivity::class.java)
                val legalInfo = AppConfig.legalInfo
                // With no legal info set, the extra is put as null.
                val url = legalInfo?.getTermsUrl()
                intent.putExtra("URL", url)
                thisRef.startActivity(intent)
            }
            else -> {
                val fragment = token as AgreementBottomSheet
                EventAgent.logEvent(fragment.context, "ins_click_why_login", null)
                val context = fragment.context
                val alertDialog = ThemedDialog(context, R.style.NoBackgroundDialog)
                val nullParent = null
                val inflatedView = View.inflate(context, R.layout.login_dialog, nullParent)
                alertDialog.setContentView(inflatedView)
                val binding = DataBindingUtil.bind<LoginDialogBinding>(inflatedView)
                val closeButton = alertDialog.findViewById<View>(R.id.closeButton)
                val listener = PurchaseClickListener(alertDialog, 1)
                // The login_dialog layout must contain closeButton, or this throws.
                closeButton!!.setOnClickListener(listener)
                // Read after setContentView, which adds the view to the dialog's content parent;
                // with a null parent at inflation, the view has no params before that.
                val layoutParams = inflatedView.layoutParams
                val metrics = DisplayMetrics()
                (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(metrics)
                // 32 dp to pixels, rounded by adding 0.5 before truncation: at density 2.75 this
                // gives 0.5 + 88 = 88.5, so 88 px, and a 1080-pixel screen yields a width of 992.
                val displayMetrics = context.resources.displayMetrics
                val dpToPixel = 0.5f + 32.0f * displayMetrics.density
                val margin = dpToPixel.toInt()
                layoutParams.width = metrics.widthPixels - margin
                inflatedView.layoutParams = layoutParams
                // If binding fails, every text block is skipped and the dialog shows the layout's
                // default content.
                binding?.let { it ->
                    val titleView = it.title
                    val title = context.getString(R.string.wont_login_like, "Instagram")
                    titleView?.text = title
                }
                binding?.let { it ->
                    val subtitleView = it.subtitle
                    // Html.fromHtml renders the markup in these strings as styled text.
                    val subtitle = Html.fromHtml(context.getString(R.string.instagram_why_login))
                    subtitleView?.text = subtitle
                }
                binding?.let { it ->
                    val contentView = it.content
                    val content = Html.fromHtml(context.getString(R.string.instagram_why_login_content))
                    contentView?.text = content
                }
                binding?.let { it ->
                    val footerView = it.footer
                    val footer = Html.fromHtml(context.getString(R.string.dont_worry, "Instagram"))
                    footerView?.text = footer
                }
                DialogUtils.showSafely(alertDialog)
            }
        }
    }
}
