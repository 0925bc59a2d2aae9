/*
 * Drives the downloading screen's filter tabs: each label gets a HistoryTabClickListener for its
 * DownloadFilter, and the task-list LiveData is re-filtered by file type into the adapter. An
 * underline view, firstSeparator, sits under the selected tab and moves to it directly on first
 * layout and through a linear ValueAnimator afterwards, with each frame applied by
 * TranslationAnimatorListener. tasks holds the last observed list and currentFilter the active
 * tab, and applyFilter reads both.
 */
package app.download.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.base.EventAgent
import app.base.ToastUtils
import app.databinding.ItemContentBinding
import logging.AppLogger
import theme.ColorResolver
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.downloading.DownloadingActivity
import kotlin.math.abs
import free.video.downloader.converter.music.R

class DownloadTabs(
    val activity: DownloadingActivity,
    val binding: ItemContentBinding,
    val adapter: TaskListAdapter,
) {
    // 当前展示的所有数据
    var tasks: List<NovaTask>? = null

    // 当前选中的 tab
    @JvmField var currentFilter: DownloadFilter =
        DownloadFilter.ALL

    // 每个 tab 的 view
    val tabViews =
        HashMap<DownloadFilter, TextView>()

    // 下划线动画
    var indicatorAnimator: ValueAnimator? = null

    /**
     * Defaults to 200 until init sets it to a fifth of the screen width; it scales the slide
     * duration.
     */
    var tabWidth: Float = 200f

    init {
        // Labels are not bound in tab order: VIDEO uses fifthLabel and FILE uses secondLabel.
        tabViews[DownloadFilter.ALL] = binding.firstLabel
        tabViews[DownloadFilter.VIDEO] = binding.fifthLabel
        tabViews[DownloadFilter.IMAGE] = binding.thirdLabel
        tabViews[DownloadFilter.MUSIC] = binding.fourthLabel
        tabViews[DownloadFilter.FILE] = binding.secondLabel

        // 获取屏幕宽度
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Five tabs share the width, so a 1080 px wide screen gives 216 px per tab.
        tabWidth = displayMetrics.widthPixels * 0.2f

        // 下载历史页面 tab 展示事件
        EventAgent.logEvent("a1_9_downhistory_tab_all_show")
        // Posted so the labels are laid out first; before layout, left and width are 0.
        binding.firstLabel.post {
            moveIndicator(false)
        }
        for (entry in tabViews) {
            entry.value.setOnClickListener(HistoryTabClickListener(this, entry.key))
        }

        val curTasks = binding.item?.taskList?.value
        ToastUtils.e("DownloadNavAssist", "initListener: taskList size: ${curTasks?.size}")
        // Tied to the activity lifecycle; each new list replaces tasks and reapplies the current
        // filter.
        binding.item?.taskList?.observe(activity) {
            ToastUtils.e("DownloadNavAssist", "initListener: taskList change")
            tasks = it
            applyFilter()
        }
    }

    /**
     * Builds a new list on every call, and a null tasks submits an empty one. File types 1 to 4
     * map to video, image, music and file, so a task with any other type appears only under ALL.
     */
    fun applyFilter() {
        val result = ArrayList<NovaTask>()
        tasks?.let {
            when (currentFilter) {
                DownloadFilter.ALL -> result.addAll(it)
                DownloadFilter.VIDEO -> result.addAll(it.filter { it.fileType == 1 })
                DownloadFilter.IMAGE -> result.addAll(it.filter { it.fileType == 2 })
                DownloadFilter.MUSIC -> result.addAll(it.filter { it.fileType == 3 })
                DownloadFilter.FILE -> result.addAll(it.filter { it.fileType == 4 })
            }
        }
        adapter.submitList(result)
    }

    fun moveIndicator(animate: Boolean) {
        // Cancelled first so the old slide stops writing translationX while the new one runs.
        indicatorAnimator?.cancel()

        var indicatorTranslationX = 0f

        // 动态设置 tab 的颜色
        for (entry in tabViews) {
            val target = entry.value
            if (currentFilter == entry.key) {
                target.setTextColor(ColorResolver.resolveColor(activity, R.attr.tab_text_color_selected))
                // Centres the underline under the tab: a tab with left 216 and width 216, plus a
                // 40 px underline, gives 216 + 88 = 304.
                indicatorTranslationX =
                    (target.left + (target.width - binding.firstSeparator.width) / 2f)
            } else {
                target.setTextColor(ColorResolver.resolveColor(activity, R.attr.tab_text_color_normal))
            }
        }
        // Starts from the current position, which may be partway through a cancelled slide.
        val startX = binding.firstSeparator.translationX
        AppLogger.log { "translationX = $indicatorTranslationX start = $startX" }

        if (!animate) {
            binding.firstSeparator.translationX = indicatorTranslationX
            return
        }
        indicatorAnimator = ValueAnimator.ofFloat(startX, indicatorTranslationX).apply {
            // 每移动一个 tab 宽度需要 140ms
            duration = (abs(indicatorTranslationX - startX) / tabWidth * 140).toLong()
            indicatorAnimator = this
            interpolator = LinearInterpolator()
            addUpdateListener(TranslationAnimatorListener(this@DownloadTabs))
            start()
        }
    }
}
