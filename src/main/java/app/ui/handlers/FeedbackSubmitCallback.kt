/*
 * Handles the Retrofit result of a feedback upload. Both outcomes hide the progress bar and show a
 * short toast. Only onResponse hides the keyboard and finishes FeedbackActivity, so after a
 * network failure the form stays open for another try.
 */
package app.ui.handlers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.base.ToastUtils
import app.databinding.FormBinding
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackSubmitCallback(private val binding: FormBinding, private val activity: FeedbackActivity) :
    Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        binding.progressBar.visibility = View.INVISIBLE
        ToastUtils.show(
            Toast.makeText(
                activity, activity.getString(R.string.feedback_error_network),
                Toast.LENGTH_SHORT
            )
        )
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        binding.progressBar.visibility = View.INVISIBLE
        ToastUtils.show(
            Toast.makeText(
                activity, activity.getString(R.string.feedback_success), Toast.LENGTH_SHORT
            )
        )
        // The keyboard is hidden before finish(), using the progress bar's window token.
        hideKeyboard(binding.progressBar)
        activity.finish()
    }

    private fun hideKeyboard(view: View?) {
        view?.run {
            // With a null view the run block is skipped and no call is made.
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }
}
