/*
 * Drives a pattern lock screen as a small state machine over bit flags. The launching intent's
 * action_mode is split into steps: resetPattern moves the next set bit into currentMode, in the
 * fixed order 1, 2, 16, 32, 4, and clears that bit from pendingMode. onPatternDetected then judges
 * each drawn pattern by the current step. Steps 2 and 32 record a first hash, step 4 confirms it,
 * and steps 1 and 16 check the saved hash; a matching hash is written to shared preferences.
 * Patterns are compared as salted MD5 hex strings, never as raw point lists.
 */
package free.video.downloader.converter.music.view.activity

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.base.EventAgent
import app.databinding.ActivityPatternLockBinding as PatternLockBinding
import handler.LinkClickListener
import app.callbacks.ActivityClickListener
import app.ui.handlers.BaseToolbarActivity
import app.ui.handlers.MultiTaskRunnable
import com.eftimoff.patternview.PatternView
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import java.security.NoSuchAlgorithmException

class PatternLockActivity : BaseToolbarActivity(), PatternView.OnPatternDetectedListener,
    PatternView.OnPatternStartListener {
    /**
     * Null until setContentView in onCreate; every method reaches the views through it with safe
     * calls.
     */
    @JvmField var binding: PatternLockBinding? = null
    /**
     * Flags from the launching intent, kept whole so they can pick the title, the link visibility
     * and whether back is allowed.
     */
    private var actionMode = 0
    /**
     * Steps still to run, copied from actionMode so the bits can be used up while actionMode stays
     * intact; resetPattern takes one bit per call.
     */
    private var pendingMode = 0
    /**
     * The step the next drawn pattern is judged by. It stays 0 until resetPattern first runs, and
     * keeps its old value when no known bit is left in pendingMode.
     */
    private var currentMode = 0
    private var shakeAnimation: Animation? = null
    /**
     * Hash of the pattern drawn in step 2 or 32, which step 4 compares against.
     */
    private var firstPatternHash: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView<PatternLockBinding>(this, R.layout.activity_pattern_lock)

        this.binding?.patternView?.setOnPatternDetectedListener(this)
        this.binding?.patternView?.setOnPatternStartListener(this)

        this.binding?.linkText?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        this.binding?.linkText?.setOnClickListener(LinkClickListener(this, 1))

        this.binding?.closeButton?.setOnClickListener(ActivityClickListener(this, 2)) // View.OnClickListener

        val intent = intent
        // Without the extra the screen runs DEFAULT_ACTION, which also logs the first setup event.
        this.actionMode = intent.getIntExtra("action_mode", DEFAULT_ACTION)
        if (this.actionMode == DEFAULT_ACTION) {
            EventAgent.logEventMap(this, "view_pin_set_01", null)
        }
        this.pendingMode = this.actionMode
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)
        resetPattern()
        updateTitle()
        updateCancelVisibility()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Reads the intent that was just set, so a relaunch restarts the step sequence from its
        // own flags.
        this.actionMode = getIntent().getIntExtra("action_mode", DEFAULT_ACTION)
        this.pendingMode = this.actionMode
        resetPattern()
        updateTitle()
        updateCancelVisibility()
    }

    // Nothing to do when drawing starts.
    override fun onPatternStart() {
    }

    override fun resolveStatusBarColor(): Int? {
        return ContextCompat.getColor(this, R.color.primary_bg)
    }

    override fun onPatternDetected() {
        val binding = this.binding ?: return
        val list = binding.patternView.patternString

        // An empty pattern gives a null hash. Otherwise the pattern string plus a fixed salt is
        // hashed, so equal drawings always give equal hashes.
        val password = if (TextUtils.isEmpty(list)) null else MD5(list + "#@%*-twdown+-1")
        // Checking steps: step 4 compares with the first drawing from this screen, while steps 1
        // and 16 compare with the hash saved in shared preferences.
        if (currentMode == 1 || currentMode == 4 || currentMode == 16) {
            if (if (currentMode == 4) password == this.firstPatternHash else
                password == getSharedPreferences("common_sp", Context.MODE_PRIVATE).getString(
                    "key_privacy_hash_code_new",
                    ""
                )
            ) {
                // The hash is saved on every match. After step 4 the new pattern becomes the
                // stored one; after steps 1 and 16 the same value is written again.
                getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    .edit().putString("key_privacy_hash_code_new", password).apply()

                this.binding?.wrongHint?.visibility = View.INVISIBLE
                this.binding?.patternView?.setDisplayMode(PatternView.DisplayMode.Correct)

                when (currentMode) {
                    1 -> {
                        startActivity(Intent(this, PrivateDownloadsActivity::class.java))
                        finish()
                    }

                    4 -> {
                        startActivity(Intent(this, PrivateDownloadsActivity::class.java))
                        finish()
                    }

                    // Moves on to the next pending step, e.g. 32 when the action was 52.
                    16 -> resetPattern()
                }
            } else {
                this.binding?.wrongHint?.visibility = View.VISIBLE
                this.binding?.patternView?.setDisplayMode(PatternView.DisplayMode.Wrong)
                this.binding?.wrongHint?.startAnimation(this.shakeAnimation)
                // On a mismatch the hint shakes and the runnable is posted 350 ms later.
                // currentMode is unchanged, so the same step is retried.
                this.binding?.patternView?.postDelayed(MultiTaskRunnable(this, 0), 350L)
            }
        } else if (currentMode == 2 || currentMode == 32) {
            // Steps 2 and 32 need at least four points. A shorter drawing shows a message through
            // the 8 case and keeps the step.
            if (binding.patternView.pattern.size < 4) {
                showMessage(8, getString(R.string.pattern_lock_min_points))
            } else {
                this.firstPatternHash = password
                resetPattern()
            }
        }
    }

    /**
     * Example: actionMode 6 (bits 2 and 4) gives currentMode 2 and pendingMode 4 on the first
     * call, then 4 and 0 on the next. Action 52 (bits 4, 16 and 32) runs 16, then 32, then 4.
     */
    fun resetPattern() {
        // Drops any clear queued by the step 4 prompt, so it cannot wipe a pattern drawn after the
        // reset.
        this.binding?.patternView?.removeCallbacks(this.binding?.patternView?.clearPatternRunnable)
        this.binding?.patternView?.clearPattern()
        when {
            (this.pendingMode and 1) != 0 -> this.currentMode = 1
            (this.pendingMode and 2) != 0 -> this.currentMode = 2
            (this.pendingMode and 16) != 0 -> this.currentMode = 16
            (this.pendingMode and 32) != 0 -> this.currentMode = 32
            (this.pendingMode and 4) != 0 -> this.currentMode = 4
        }
        this.pendingMode = (this.pendingMode and this.currentMode.inv())
        showMessage(this.currentMode, null)
    }

    fun updateTitle() {
        when (this.actionMode) {
            6 -> setTitle(R.string.activity_title_privacy_lock_setting)
            // 536870913 is 2^29 + 1, so its only step bit is 1: a single check of the saved
            // pattern.
            536870913 -> setTitle(R.string.activity_title_privacy_lock_change_pw)
            52 -> setTitle(R.string.action_remove_privacy_lock)
        }
    }

    fun updateCancelVisibility() {
        when (this.actionMode) {
            536870913 -> binding?.linkText?.visibility = View.VISIBLE
            else -> binding?.linkText?.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows msg when it is non-empty, otherwise the prompt for mode; mode 8 is only used with an
     * explicit msg.
     */
    fun showMessage(mode: Int, msg: String?) {
        var id = 0
        when (mode) {
            1 -> id = R.string.pattern_lock_msg_2
            2, 32 -> id = R.string.pattern_lock_msg_0
            4 -> {
                id = R.string.pattern_lock_msg_1
                // Entering step 4 shows the first drawing briefly, then queues the view's
                // clearPatternRunnable after 300 ms, replacing any clear already queued.
                binding?.patternView?.removeCallbacks(this.binding?.patternView?.clearPatternRunnable)
                binding?.patternView?.postDelayed(this.binding?.patternView?.clearPatternRunnable, 300L)
                EventAgent.logEventMap(this, "view_pin_set_02", null)
            }

            8 -> id = R.string.pattern_lock_msg_4
            16 -> id = R.string.pattern_lock_msg_3
        }
        this.binding?.messageText?.text = if (msg.isNullOrEmpty()) getString(id) else msg
    }

    override fun onBackPressed() {
        when (this.actionMode) {
            // For this action back presses are ignored.
            536870913 -> return
            else -> super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so that the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun MD5(str: String): String {
        return try {
            val md5 = java.security.MessageDigest.getInstance("MD5")
            md5.update(str.toByteArray(Charsets.UTF_8))
            // Each byte is masked to 0..255 and padded to two hex digits, e.g. 10 becomes 0a and
            // -1 becomes ff. The 16-byte digest therefore yields 32 characters.
            md5.digest().joinToString("") {
                val hex = Integer.toHexString(it.toInt() and 0xFF)
                if (hex.length == 1) "0$hex" else hex
            }
        } catch (e: NoSuchAlgorithmException) {
            // If MD5 is unavailable, the error is reported and an empty hash is returned.
            EventAgent.recordError(e.cause, null)
            e.printStackTrace()
            ""
        }
    }

    companion object {
        /**
         * 6 sets bits 2 and 4: draw a new pattern, then confirm it.
         */
        const val DEFAULT_ACTION = 6
    }
}
