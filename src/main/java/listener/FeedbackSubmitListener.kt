/*
 * Reads the feedback form, builds a URL-encoded form body from it, and posts it asynchronously
 * through the app's API service. The reply goes to a callback that gets the binding and the
 * screen. The spinner is shown before sending, and the callback is left to handle it afterwards.
 */
package listener

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.FormBinding
import app.media2.MediaParser
import app.ui.handlers.FeedbackSubmitCallback
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import okhttp3.FormBody

/**
 * The feedback screen's submit (kind 0): shows the spinner and posts the checked reasons, the title,
 * the detail text and the page URL as a form to feedbackUrl; FeedbackSubmitCallback handles the
 * answer. The feedback server is not rebuilt: at the placeholder address the post fails and the
 * screen takes its network-error path.
 */
class FeedbackSubmitListener(val kind: Int, val activity: FeedbackActivity, val curUrl: String?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // findBinding looks at this view and its parents. Without a binding, the click does
        // nothing and no spinner appears.
        val binding = DataBindingUtil.findBinding<FormBinding>(view) ?: return
        binding.progressBar.visibility = View.VISIBLE
        // Only checked boxes count, in on-screen order. Ticking the first and third gives their
        // two labels joined by a comma; ticking none gives an empty string.
        val reasons = with(binding) {
            listOf(firstCheckBox, secondCheckBox, thirdCheckBox, fourthCheckBox, fifthCheckBox, sixthCheckBox, seventhCheckBox)
        }.filter { it.isChecked }.joinToString(",") { it.text }
        // A null page URL is sent as an empty field, not left out.
        val body = FormBody.Builder()
            .add("reason", reasons)
            .add("title", binding.titleInput.text.toString())
            .add("detail", binding.descriptionInput.text.toString())
            .add("url", curUrl ?: "")
            .build()
        // The request is queued, so onClick returns before any answer arrives.
        MediaParser.getApiService().postFeedback(feedbackUrl, body)
            .enqueue(FeedbackSubmitCallback(binding, activity))
    }

    companion object {
        /** The feedback server that every submit posts to (the code's host is a placeholder). */
        @JvmStatic
        var feedbackUrl = "https://feedback.example/submit"
    }
}
