/*
 * Collects feedback through seven checkboxes and a free-text description. The submit button is
 * enabled only while at least one box is ticked or the description has text. onCreate binds the
 * form, themes the action bar, and wires the cover image, submit button, checkboxes, text input
 * and seven rows to listeners; the submit listener receives the URL passed in by start. The same
 * enable rule appears twice, in the description's text watcher and in updateSubmitEnabled. onClick
 * toggles a checkbox chosen by view id, and the rows send their clicks there.
 */
package free.video.downloader.converter.music.view.activity

import app.ui.handlers.BaseToolbarActivity
import app.ui.handlers.FeedbackCheckBoxListener
import app.ui.handlers.FeedbackClickListener
import listener.FeedbackSubmitListener
import app.ui.handlers.FeedbackCheckBoxListener as FifthCheckBoxListener
import app.ui.handlers.FeedbackCheckBoxListener as FirstCheckBoxListener
import app.ui.handlers.FeedbackCheckBoxListener as FourthCheckBoxListener
import app.ui.handlers.FeedbackCheckBoxListener as SecondCheckBoxListener
import app.ui.handlers.FeedbackCheckBoxListener as SixthCheckBoxListener
import app.ui.handlers.FeedbackCheckBoxListener as ThirdCheckBoxListener
import app.databinding.FormBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import free.video.downloader.converter.music.R

class FeedbackActivity : BaseToolbarActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate; onClick and updateSubmitEnabled use !! on it, so they assume onCreate
     * has already run.
     */
    private var binding: FormBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<FormBinding>(this, R.layout.activity_feedback)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            // The background is replaced only when an action bar exists.
            val drawable = ContextCompat.getDrawable(this, R.drawable.bg_feedback_actionbar)
            supportActionBar.setBackgroundDrawable(drawable)
        }
        binding?.coverImage?.setOnClickListener(
            FeedbackClickListener(this, 0)
        )
        // Null when the activity was started without the extra; the value goes to the submit
        // listener unchanged.
        val string = intent.getStringExtra("cur_url_tag")
        binding?.submitButton?.setOnClickListener(FeedbackSubmitListener(0, this, string))
        binding?.run {
            // Each alias names the same FeedbackCheckBoxListener class, so all seven boxes get the
            // same kind of listener, each built with this activity.
            firstCheckBox.setOnCheckedChangeListener(
                FirstCheckBoxListener(this@FeedbackActivity)
            )
            secondCheckBox.setOnCheckedChangeListener(
                SecondCheckBoxListener(this@FeedbackActivity)
            )
            thirdCheckBox.setOnCheckedChangeListener(
                ThirdCheckBoxListener(this@FeedbackActivity)
            )
            fourthCheckBox.setOnCheckedChangeListener(
                FourthCheckBoxListener(this@FeedbackActivity)
            )
            fifthCheckBox.setOnCheckedChangeListener(
                FifthCheckBoxListener(this@FeedbackActivity)
            )
            sixthCheckBox.setOnCheckedChangeListener(
                SixthCheckBoxListener(this@FeedbackActivity)
            )
            seventhCheckBox.setOnCheckedChangeListener(
                FeedbackCheckBoxListener(this@FeedbackActivity)
            )
            val editText = descriptionInput
            editText.addTextChangedListener(object : TextWatcher {
                // Only onTextChanged does any work; the other two callbacks are left empty.
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Here this@run is the binding, so the checkbox and button names resolve
                    // against it. When any box is ticked the button is enabled; when none is, it
                    // is enabled only for a non-empty description. Example: no boxes and the text
                    // hi gives enabled; no boxes and the text cleared gives disabled.
                    with(this@run) {
                        val isEmpty =
                            when {
                                !firstCheckBox.isChecked &&
                                !secondCheckBox.isChecked &&
                                !thirdCheckBox.isChecked &&
                                !fourthCheckBox.isChecked &&
                                !fifthCheckBox.isChecked &&
                                !sixthCheckBox.isChecked &&
                                !seventhCheckBox.isChecked -> descriptionInput.getText().isNotEmpty()
                                else -> true
                            }
                        submitButton.isEnabled = isEmpty
                    }
                }
            })
            // Every row sends its click to onClick, which matches on view id.
            row1.setOnClickListener(this@FeedbackActivity)
            row2.setOnClickListener(this@FeedbackActivity)
            row3.setOnClickListener(this@FeedbackActivity)
            row4.setOnClickListener(this@FeedbackActivity)
            row5.setOnClickListener(this@FeedbackActivity)
            row6.setOnClickListener(this@FeedbackActivity)
            row7.setOnClickListener(this@FeedbackActivity)
        }
    }

    /**
     * Flips the box whose id equals the clicked view's id; any other id, or a null view, falls
     * through the when and changes nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.first_check_box -> {
                binding?.firstCheckBox?.setChecked(!binding!!.firstCheckBox.isChecked)
            }

            R.id.second_check_box -> {
                binding?.secondCheckBox?.setChecked(!binding!!.secondCheckBox.isChecked)
            }

            R.id.third_check_box -> {
                binding?.thirdCheckBox?.setChecked(!binding!!.thirdCheckBox.isChecked)
            }

            R.id.fourth_check_box -> {
                binding?.fourthCheckBox?.setChecked(!binding!!.fourthCheckBox.isChecked)
            }

            R.id.fifth_check_box -> {
                binding?.fifthCheckBox?.setChecked(!binding!!.fifthCheckBox.isChecked)
            }

            R.id.sixth_check_box -> {
                binding?.sixthCheckBox?.setChecked(!binding!!.sixthCheckBox.isChecked)
            }

            R.id.seventh_check_box -> {
                binding?.seventhCheckBox?.setChecked(!binding!!.seventhCheckBox.isChecked)
            }
        }
    }

    /**
     * Enables submit when any of the seven boxes is ticked or the description is non-empty, the
     * same result the text watcher computes.
     */
    fun updateSubmitEnabled() {
        binding?.submitButton?.let { view ->
            view.setEnabled(
                binding!!.firstCheckBox.isChecked ||
                binding!!.secondCheckBox.isChecked ||
                binding!!.thirdCheckBox.isChecked ||
                binding!!.fourthCheckBox.isChecked ||
                binding!!.fifthCheckBox.isChecked ||
                binding!!.sixthCheckBox.isChecked ||
                binding!!.seventhCheckBox.isChecked ||
                binding!!.descriptionInput.getText().isNotEmpty()
            )
        }
    }

    companion object {
        /**
         * Starts [FeedbackActivity] with the star rating and the current URL.
         */
        fun start(context: Context, starCount: Int, curUrl: String?) {
            // Puts both extras on an explicit intent; the URL goes under cur_url_tag, the key
            // onCreate reads back.
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra("starCount", starCount)
            intent.putExtra("cur_url_tag", curUrl)
            context.startActivity(intent)
        }
    }
}
