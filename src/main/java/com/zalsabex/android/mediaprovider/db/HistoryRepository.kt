/*
 * Keeps the web history in one LiveData list and writes visits through the Room DAO.
 * MediaProviderLoader fills the list at start, and each visit goes through HistoryInsertAction,
 * which reads any stored row for its icon and title and then calls store. store inserts the row
 * and republishes the list with that URL moved to the end. A title can arrive before its visit's
 * row exists, so updateTitle parks it in titles for HistoryInsertAction to take. SaveFaviconTask
 * writes the icon file through IconStore and updates the stored row, and ClearMediaJob empties the
 * table.
 */
package com.zalsabex.android.mediaprovider.db

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.base.CoroutineScopes
import app.history.DeleteWebHistoryBean
import app.history.HistoryItem
import app.history.WebHistoryDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation

/**
 * The web history in memory, one list for its readers (history screen, home page's recent row,
 * autocomplete, the clear dialog), loaded from [MediaInfoDatabase] at start; a page visited again
 * moves to the end.
 */
object HistoryRepository {
    /**
     * JvmField lets Java read the LiveData as a field. historyList, historyLiveData and recentList
     * all go through this same object.
     */
    @JvmField
    val mediaList = MutableLiveData<CopyOnWriteArrayList<HistoryItem>>(CopyOnWriteArrayList())

    val historyList: MutableLiveData<CopyOnWriteArrayList<HistoryItem>> get() = mediaList

    val historyLiveData: MutableLiveData<CopyOnWriteArrayList<HistoryItem>> get() = mediaList

    /** The sites closed on the home page's recent row, with the time they were closed. */
    @Volatile
    var deletedHistory: List<DeleteWebHistoryBean> = emptyList()

    /**
     * A read gives the current list, or an empty one before any value. A set wraps a copy in a new
     * CopyOnWriteArrayList and publishes it, so it replaces the list instead of changing it in
     * place.
     */
    var recentList: List<HistoryItem>
        get() = mediaList.value ?: emptyList()
        set(value) = publish(CopyOnWriteArrayList(value))

    fun getHistoryList(): List<HistoryItem>? = mediaList.value

    private fun publish(list: CopyOnWriteArrayList<HistoryItem>) {
        // LiveData.setValue may only run on the main thread, so other threads use postValue, which
        // lands later. A read of recentList right after a background set can still see the old
        // list.
        if (Looper.myLooper() == Looper.getMainLooper()) mediaList.value = list else mediaList.postValue(list)
    }

    /** The title each page received before its visit's row was stored: HistoryInsertAction takes it. */
    private val titles = ConcurrentHashMap<String, String>()

    /** Gives the page's history row (in memory and stored) its title. */
    fun updateTitle(context: Context?, url: String?, title: String?) {
        // A null title is ignored, but an empty one is kept.
        if (context == null || url.isNullOrBlank() || title == null) return
        // Parked before the database check, so a visit whose row is not written yet still gets the
        // title through takeTitle.
        titles[url] = title
        val appContext = context.applicationContext
        CoroutineScopes.appScope().launch {
            val dao = MediaInfoDatabase.getInstance(appContext).webHistoryDao()
            // When no row is stored yet there is nothing to update; the parked title covers that
            // case.
            val stored = dao.findByUrl(url) ?: return@launch
            // Keeps the stored time and icon and changes only the title. store also moves the URL
            // to the end of the list in memory.
            store(dao, HistoryItem(url, stored.createTimeMillis, title, stored.iconLocalPath))
        }
    }

    /**
     * remove hands the title over once; a second take for the same URL gives null until
     * updateTitle runs again.
     */
    internal fun takeTitle(url: String): String? = titles.remove(url)

    /** Stores the row, then shows it in the list in memory as that list then stands (on the main thread). */
    internal fun store(dao: WebHistoryDao, item: HistoryItem) {
        // Runs on the caller's thread; the database allows main-thread queries, so any thread
        // works.
        dao.insert(item)
        // The filter drops any earlier entry for the URL before appending, so each URL appears
        // once and the latest visit comes last: [a, b, c] with b again becomes [a, c, b]. The
        // rebuild is posted to the main thread, so it reads recentList as it stands when the task
        // runs.
        Handler(Looper.getMainLooper()).post { publish(CopyOnWriteArrayList(recentList.filter { it.url != item.url } + item)) }
    }
}

/** Stores a visit of [url] at [time], keeping the row's title and icon if the page has one. */
class HistoryInsertAction(val context: Context, val url: String, val time: Long) {
    operator fun invoke() {
        val dao = MediaInfoDatabase.getInstance(context).webHistoryDao()
        // The stored row is read before writing, so the new row can keep its icon and title.
        val stored = dao.findByUrl(url)
        val host = android.net.Uri.parse(url).host
        // The icon is chosen in order: the stored path if not empty, else a saved file for the
        // URL's host from IconStore, else empty.
        val icon = stored?.iconLocalPath?.takeIf { it.isNotEmpty() } ?: host?.let { IconStore.getIconPath(it) } ?: ""
        // The title is chosen in order: one parked by updateTitle (taken, so used once), then the
        // stored title, then empty. The time is always the new visit's.
        HistoryRepository.store(dao, HistoryItem(url, time, HistoryRepository.takeTitle(url) ?: stored?.title ?: "", icon))
    }
}

/** Loads the stored history (oldest first) and the closed sites into [HistoryRepository]. */
class MediaProviderLoader(val context: Context, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val db = MediaInfoDatabase.getInstance(context)
        // deletedHistory is Volatile, so readers on other threads see this list once it is set.
        HistoryRepository.deletedHistory = db.deleteWebHistoryDao().getAll()
        // Sorting by createTimeMillis puts the oldest first, matching store, which appends the
        // latest visit at the end.
        HistoryRepository.recentList = db.webHistoryDao().getAll().sortedBy { it.createTimeMillis }
    }
}

/** Empties the stored history (the clear-history dialog empties the list in memory first). */
class ClearMediaJob(val context: Context, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the stored rows are cleared; the list in memory and deletedHistory are left
        // unchanged.
        MediaInfoDatabase.getInstance(context).webHistoryDao().clearAll()
    }
}

/**
 * Saves a page's favicon under [IconStore] (one file per host), gives the page's history row the
 * icon's path and title, then hands the path to [onSaved].
 */
class SaveFaviconTask(
    val context: Context?,
    val url: String?,
    val icon: android.graphics.Bitmap?,
    val title: String?,
    val onSaved: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing context, URL or bitmap ends the task without saving or calling onSaved.
        if (context == null || url.isNullOrBlank() || icon == null) return
        val host = android.net.Uri.parse(url).host ?: return
        // iconFile gives null while HistoryItem.context is null, and then nothing is saved.
        val file = IconStore.iconFile(host) ?: return
        file.parentFile?.mkdirs()
        // PNG ignores the quality value. A host's file is overwritten on each save, so the latest
        // icon wins.
        file.outputStream().use { icon.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val dao = MediaInfoDatabase.getInstance(context).webHistoryDao()
        // Only an existing row is updated. It keeps its time, takes the new title when one is
        // given, and points at the file. The list in memory is not republished here.
        dao.findByUrl(url)?.let { dao.insert(HistoryItem(url, it.createTimeMillis, title ?: it.title, file.path)) }
        // Runs on the task's thread after the file is written, whether or not a row was found.
        onSaved(file.path)
    }
}
