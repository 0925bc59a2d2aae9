package app.ui.handlers

import app.download.ui.TaskListAdapter
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import com.synerix.android.ump.ins.data.InsPostDataNode
import app.dialog.GuideDialog2
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.view.activity.SelectLanguageActivity
import hls.HlsRequest
import language.LanguageItem
import network.HttpResponse2
import prefs.LanguageMap

/**
 * Lazily computed values, selected by handlerType.
 */
class DeferredValueProvider(private val activity: Any, private val handlerType: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // handlerType fixes both the expected type of activity and the returned value. A
        // mismatched type throws ClassCastException.
        return when (handlerType) {
            0 -> {
                val selectLanguageActivity = activity as SelectLanguageActivity
                val pureLanguageNameMap = LanguageMap.languageNames
                // The list follows the key iteration order of languageNames.
                val list = ArrayList(pureLanguageNameMap.keys)
                val languageList = ArrayList<LanguageItem>()
                for (value in list) {
                    languageList.add(LanguageItem(value))
                }
                // Names come from map keys and are unique, so at most one item matches
                // currentLanguage.
                var hasFound = false
                for (languageItem in languageList) {
                    val name = languageItem.name
                    if (name == selectLanguageActivity.currentLanguage) {
                        languageItem.selected = true
                        hasFound = true
                    } else {
                        languageItem.selected = false
                    }
                }
                // If nothing matches, the first language is selected and written back to the
                // activity. An empty map makes languageList[0] throw IndexOutOfBoundsException.
                if (!hasFound) {
                    languageList[0].selected = true
                    selectLanguageActivity.currentLanguage = languageList[0].name
                }
                languageList
            }
            1 -> {
                val downloadingActivity = activity as DownloadingActivity
                val taskListAdapter = TaskListAdapter(downloadingActivity)
                // The activity also serves as the adapter's header adapter.
                taskListAdapter.headerAdapter = downloadingActivity
                taskListAdapter
            }
            // Cases 2, 3, 4 and 6 and the default case only build message strings from their
            // argument.
            2 -> {
                "OperationGuideB:: onAnimationEnd: stepIndex: " + (activity as GuideDialog2).stepIndex
            }
            3 -> {
                "refreshed hlsLink: " + (activity as HlsRequest).hlsLink
            }
            4 -> {
                "handleVideo error: " + (activity as HttpResponse2).body
            }
            5 -> {
                NovaDownloader.d(activity as NovaTask)
            }
            6 -> {
                " parseLinkByServer: parserLink: " + (activity as String)
            }
            else -> {
                "parseInfo node: " + (activity as InsPostDataNode)
            }
        }
    }
}
