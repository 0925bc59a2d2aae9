/*
 * Opens a full-screen viewer for one image. start packs the path and three origin extras into the
 * intent. onCreate reads the path, wires the top bar's back arrow and loads the image into
 * photoView with Glide.
 */
package free.video.downloader.converter.music.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityImgPreviewBinding
import app.ui.BaseActivity
import app.ui.handlers.PreviewHistoryClickListener
import com.bumptech.glide.Glide
import free.video.downloader.converter.music.R
import logging.AppLogger
import ui.actions.ZeroArgAction

/**
 * Shows one downloaded image (extra "path": a file path or content URI) under a top bar whose back
 * arrow closes the screen. The task, the page it came from and its data source travel with it.
 */
class ImgPreviewActivity : BaseActivity() {
    companion object Launcher {
        /**
         * No FLAG_ACTIVITY_NEW_TASK is added here, so the context should be an Activity.
         * LinkActivity.start adds that flag for other contexts.
         */
        fun start(context: Context, path: String, taskId: Long, dataSource: String?, linkFrom: String?) {
            val intent = Intent(context, ImgPreviewActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("link_from_key", linkFrom)
            intent.putExtra("task_id_from_key", taskId)
            intent.putExtra("data_source_from_key", dataSource)
            context.startActivity(intent)
        }
    }

    var imgUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout's own top bar takes the place of the hidden action bar.
        supportActionBar?.hide()
        val binding = DataBindingUtil.setContentView<ActivityImgPreviewBinding>(this, R.layout.activity_img_preview)
        // A missing intent or a missing path extra leaves imgUrl empty instead of null.
        imgUrl = intent?.getStringExtra("path") ?: ""
        AppLogger.debug(ZeroArgAction(this, 1))
        binding.topBar.dataBinding.ivBack.setOnClickListener(PreviewHistoryClickListener(this, 0))
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the activity is destroyed.
        Glide.with(this).load(imgUrl).into(binding.photoView)
    }
}
