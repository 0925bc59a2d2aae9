/*
 * Lets the user type feedback and submit it. On submit, text is checked first: empty text only
 * shows a short toast, while any other text starts a FeedbackTask bound to this activity.
 */
package free.video.downloader.converter.music.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import free.video.downloader.converter.music.R

class FeedbackActivty : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            val feedbackContent = findViewById<EditText>(R.id.etDetail)
            // TextUtils.isEmpty treats null and zero-length text alike, so whitespace-only
            // feedback still counts as filled in and is submitted.
            if (TextUtils.isEmpty(feedbackContent.text)) {
                Toast.makeText(
                    this@FeedbackActivty,
                    getString(R.string.please_write_down_your_feedback_or_suggestion),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            val progressBar: ProgressBar = findViewById<ContentLoadingProgressBar>(R.id.progressBar)
            progressBar.visibility
            // A new task object is created on every tap, so repeated taps start repeated
            // submissions.
            FeedbackTask(this@FeedbackActivty).execute()
        }
    }
}
