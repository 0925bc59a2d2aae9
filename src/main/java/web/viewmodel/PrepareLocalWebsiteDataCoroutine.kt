/*
 * Loads the saved labels from the label database for a caller-supplied callback, first running a
 * one-time import of labels kept in preferences. prepare builds a cold flow whose body runs on the
 * IO dispatcher: it migrates legacy data when the flag allows, reads every stored row, links each
 * row to the row its crateLabelId points at, and emits the list. Collection happens in the
 * caller's coroutine, so onResult runs there and receives either that list or an empty list when
 * the flow fails.
 */
package web.viewmodel

import app.base.EventAgent
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.data.db.LabelBeanDatabase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.UUID
import java.util.regex.Pattern
import util.LabelListType
import util.LegacyLabel
import prefs.PrefsUtils

class PrepareLocalWebsiteDataCoroutine(private val onResult: (List<LabelData>) -> Unit) {

    suspend fun prepare() {
        flow<List<LabelData>> {
            val app = App.instance
            // One-time migration of labels saved by older versions
            if (app != null && PrefsUtils.getBoolean(app, "is_use_label_old_data", true)) {
                // Any failure while reading or inserting legacy data is swallowed here, so the
                // flag below is still cleared and the import is not retried.
                runCatching {
                    var datas: ArrayList<LabelData>? = null
                    val lastFinishedUrl = PrefsUtils.getString(app, "last_finished_url")
                    // A stored finished URL takes precedence over the JSON list: the legacy list
                    // is parsed only when that URL is null or empty.
                    if (lastFinishedUrl == null || lastFinishedUrl.length <= 0) {
                        val jsonString = PrefsUtils.getString(app, "local_memory_link_key")
                        // Malformed JSON yields null and so an empty list, which the size check
                        // below turns into no insert at all.
                        val linkUrlLabel: ArrayList<LegacyLabel>? = try {
                            val type = LabelListType().type
                            Gson().fromJson<ArrayList<LegacyLabel>>(jsonString, type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        val mutableList = arrayListOf<LabelData>()
                        if (linkUrlLabel != null) {
                            for (legacyLabel in linkUrlLabel) {
                                mutableList.add(legacyLabel.createLabelData())
                            }
                        }
                        datas = mutableList
                    } else {
                        PrefsUtils.putString(app, "last_finished_url", "")
                        // A random UUID with its dashes removed, 32 hex characters, used as the
                        // new row's id.
                        val id = Pattern.compile("-").matcher(UUID.randomUUID().toString()).replaceAll("")
                        val dataId = id
                        val label = LabelData(
                            dataId, "", "", lastFinishedUrl,
                            true, System.currentTimeMillis()
                        )
                        datas = arrayListOf(label)
                    }
                    if (datas != null && !datas.isEmpty()) {
                        val database = LabelBeanDatabase.getInstance()
                        val dao = database?.labelBeanDao()
                        dao?.insert(datas)
                    }
                }
                app.getSharedPreferences("common_sp", 0).edit()
                    .putBoolean("is_use_label_old_data", false).apply()
            }
            val database = LabelBeanDatabase.getInstance()
            val all = database?.labelBeanDao()?.getAll() ?: arrayListOf<LabelData>()
            for (data in all) {
                val crateLabelId = data.crateLabelId
                // Rows with a null or empty crateLabelId keep createLabel unset; otherwise it
                // becomes the first row in the same list whose id matches, or null if none does.
                if (crateLabelId != null && crateLabelId.length > 0) {
                    data.createLabel = all.firstOrNull { item ->
                        item.id == data.crateLabelId
                    }
                }
            }
            emit(all)
        }.flowOn(Dispatchers.IO)
            .catch { th ->
                th.printStackTrace()
                EventAgent.reportError(th.cause, null)
                // Upstream failures still end in a call with an empty list, so the caller gets a
                // result either way; an exception thrown by onResult inside collect is not caught
                // by this operator.
                onResult.invoke(ArrayList<LabelData>())
            }
            .collect { list ->
                onResult.invoke(list)
            }
    }
}
