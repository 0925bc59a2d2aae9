/*
 * Handles the confirm click for two dialogs, chosen by the type code. Type 0 casts the dialog to
 * EditNameDialog and applies its typed name. Any other value casts it to SearchEngineDialog and
 * saves the selected engine. A type that does not match the dialog's class throws
 * ClassCastException on click.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.base.EventAgent
import app.common.SearchEngines
import app.searchengine.SearchEngineDialog
import app.util.DialogUtils
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R

class ActionClickListener(private val dialog: Dialog, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // Blank input changes nothing, but the keyboard is still hidden and the dialog is
            // still dismissed below.
            0 -> {
                val task = dialog as EditNameDialog
                val newTitle = task.binding?.nameInput?.text.toString()
                if (newTitle.isNotEmpty()) {
                    val userOption = task.owner
                    // Every item in the owner's list takes the same name. The binding is then
                    // refreshed with the first item, or with null when the list is empty.
                    userOption.dataList.forEach {
                        it.name = newTitle
                    }
                    userOption.binding?.setItem(userOption.dataList.getOrNull(0))
                    task.callback()
                }

                val context = task.context
                val view = task.findViewById<View>(R.id.nameInput)

                if (view != null) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

                DialogUtils.dismissSafely(task)
            }
            else -> {
                val searchEngineDialog = dialog as SearchEngineDialog
                // The dialog closes before the selection is read. If no engine is selected,
                // nothing else happens.
                DialogUtils.dismissSafely(searchEngineDialog)
                val adapter = searchEngineDialog.adapter
                adapter.engines.find {
                    it.isSelected
                }?.let {
                    val engine = it.engine
                    // The preference is written only when the application context is available.
                    // The live data update and the event below run either way.
                    App.appContext?.let { context ->
                        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                            .putString("user_pref_search_engine", engine)
                            .apply()
                    }
                    SearchEngines.getEngineLiveData().value = SearchEngines.getSelectedSearchEngine()

                    val bundle = Bundle().apply {
                        putString("type", engine)
                    }
                    EventAgent.logEvent(bundle, "a1_8_setting_search_engine")
                }
            }
        }
    }
}
