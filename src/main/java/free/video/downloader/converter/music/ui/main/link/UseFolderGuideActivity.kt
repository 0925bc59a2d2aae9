/*
 * Shows a folder-usage guide screen. onCreate inflates the layout through data binding, wires its
 * button to a GuideClickListener built with this activity and index 0, and sends a show event to
 * EventAgent.
 */
package free.video.downloader.converter.music.ui.main.link

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.base.EventAgent
import app.databinding.ActivityUseFolderGuideBinding
import free.video.downloader.converter.music.R
import whatsapp.GuideClickListener

class UseFolderGuideActivity : AppCompatActivity() {
    companion object {
        const val defaultIndex: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityUseFolderGuideBinding = DataBindingUtil.setContentView(this, R.layout.activity_use_folder_guide)
        binding.btn.setOnClickListener(GuideClickListener(this, 0))
        EventAgent.sendEvent("whatsapp_use_folder_show", Bundle())
    }
}
