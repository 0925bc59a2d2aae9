/*
 * Titles the download guide with the site name. It fills three fixed rows of title, text and image
 * from steps by position: row i shows steps[i] under the number i + 1. A row with no step is GONE.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.LayoutDownloadGuideBinding
import free.video.downloader.converter.music.R

/**
 * A site's step guide: the steps that the link and WhatsApp screens hand it, one text each under
 * its number, in the three-step download guide layout. A two-step guide hides the third row;
 * "Got it" closes it.
 */
class GuideDialog(activity: Activity, private val steps: List<GuideStep>, private val site: String) :
    Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: LayoutDownloadGuideBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_download_guide, null, false)
        setContentView(binding.root)
        // The !! makes a layout without tvGuideTitle throw here. The same holds for the step 1 and
        // 2 titles and for tvGuideGotIt below.
        binding.root.findViewById<TextView>(R.id.tvGuideTitle)!!.text = context.getString(R.string.guide_title, site)
        val rows = listOf(
            Triple(binding.root.findViewById<TextView>(R.id.tvStep1Title)!!, binding.tvStep1, binding.ivStep1),
            Triple(binding.root.findViewById<TextView>(R.id.tvStep2Title)!!, binding.tvStep2, binding.ivStep2),
            Triple(binding.tvStep3Title, binding.tvStep3, binding.ivStep3)
        )
        // With two steps, rows 0 and 1 get titles numbered 1 and 2, getOrNull(2) is null, and the
        // third row is hidden. An empty list hides all three rows. Steps past the third are never
        // shown.
        rows.forEachIndexed { index, (title, text, image) ->
            val step = steps.getOrNull(index)
            val visibility = if (step == null) View.GONE else View.VISIBLE
            title.visibility = visibility
            text.visibility = visibility
            image.visibility = visibility
            if (step != null) {
                title.text = context.getString(R.string.guide_step_title, index + 1)
                text.setText(step.text)
            }
        }
        binding.root.findViewById<TextView>(R.id.tvGuideGotIt)!!.apply {
            setText(R.string.guide_complete)
            setOnClickListener(DialogCloseClickListener(this@GuideDialog))
        }
    }
}
