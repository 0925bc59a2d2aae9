/*
 * Shows a dialog that presents a detected link and lets the user close it or pass a URL to the
 * callback. showUrl fills in the underlined link, uses a remote flag and a pattern match to decide
 * whether to offer the convert option, and shows the dialog if it is not yet open. onClick later
 * reads the hint's visibility to decide which URL to hand over, so that view state is what links
 * the two methods.
 */
package app.dialog

import android.app.Dialog
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.base.ToastUtils as CommonUtils
import app.base.EventAgent
import app.config.RemoteConfigManager
import app.databinding.DialogNewClipboardBinding as DetectDialogBinding
import app.util.DialogUtils
import app.util.BundleUtils
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import java.util.regex.Pattern

class DetectDialog(
    activity: MainActivity,
    val site: String,
    val callback: ((openUrl: String) -> Unit)?
) :
    Dialog(activity, R.style.FullScreenDialogStyle), View.OnClickListener {
    val homeUrl: String = "https://www.converter.example/video_converter_top/"
    val binding: DetectDialogBinding?

    init {
        EventAgent.logBundleEvent(BundleUtils.of("site", site), "a1_3_detect_popup_show")
        val rootView = View.inflate(activity, R.layout.dialog_new_clipboard, null)
        setContentView(rootView)
        binding = DataBindingUtil.bind(rootView)
        binding?.run {
            closeButton.setOnClickListener(this@DetectDialog)
            openButton.setOnClickListener(this@DetectDialog)
        }
    }

    fun showUrl(url: String) {

        val content = SpannableString(url)
        content.setSpan(UnderlineSpan(), 0, url.length, 0)

        binding?.run {
            urlText.text = content
        }
        val remoteValue = RemoteConfigManager.getInstance().getBoolean("is_show_video_convert")
        CommonUtils.log("Acme::", "getBoolean::remoteValue=$remoteValue")
        val isMatch = if (remoteValue) {
            // Finds a '/' or '.' directly followed by youtube anywhere in the URL; the trailing
            // \\.* also allows zero dots, so for host m.youtube.com the match is ".youtube".
            Pattern.compile("([/.])youtube\\.*").matcher(url).find()
        } else {
            false
        }
        if (isMatch) {
            binding?.run {
                hintView.visibility = View.VISIBLE
                openButton.text = context.getString(R.string.video_convert)
            }
        } else {
            binding?.run {
                hintView.visibility = View.GONE
                openButton.text = context.getString(R.string.go)
            }
        }

        // Calling showUrl again while the dialog is open only refreshes the text, hint and button
        // label.
        if (!isShowing) {
            DialogUtils.show(this)
        }
    }

    override fun onClick(v: View?) {
        val site = site
        when (v?.id) {
            R.id.closeButton -> {
                EventAgent.logBundleEvent(BundleUtils.of("site", site), "a1_3_detect_popup_close")
                DialogUtils.dismiss(this)
            }

            R.id.openButton -> {
                EventAgent.logBundleEvent(BundleUtils.of("site", site), "a1_3_detect_popup_open")

                // A visible hint means showUrl matched the link, so the fixed homeUrl is sent
                // instead of the shown link; otherwise the underlined text is sent, or an empty
                // string if the binding is missing.
                val url = if (binding?.hintView?.visibility == View.VISIBLE) {
                    homeUrl
                } else {
                    binding?.urlText?.text?.toString() ?: ""
                }
                callback?.invoke(url)
                DialogUtils.dismiss(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to 88% of the screen width, e.g. 1080 px gives 950; without resources
        // the default layout is kept.
        var width = context.resources?.displayMetrics?.widthPixels ?: return
        width = (width * 0.88).toInt()
        window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
