/*
 * Copies one status into the saved folder and records it, in the order copy, mark, record, reload.
 * A failed copy stops everything before anything is marked or recorded.
 */
package whatsapp

import android.net.Uri
import androidx.room.Room
import app.savedrecords.StatusSaveRecord
import app.savedrecords.WaStatus
import free.video.downloader.converter.music.brasatro.whatsapp.entity.WaDatabase
import java.io.File

/**
 * Saves one status: copies it into the saved folder, records it in save_record (fileName,
 * savedUri), marks the status saved and reloads both lists.
 */
suspend fun downloadAllTask(vm: WaViewModel, status: WaStatus) {
    val context = vm.getApplication<android.app.Application>()
    val dir = WaViewModel.savedDir(context)
    dir.mkdirs()
    // The copy takes the status's name, so an existing saved file with that name is overwritten.
    val target = File(dir, status.name)
    // A null stream from the resolver ends the task with nothing saved; an exception during the
    // copy propagates to the caller.
    context.contentResolver.openInputStream(status.uri)?.use { input ->
        target.outputStream().use { input.copyTo(it) }
    } ?: return
    val savedUri = Uri.fromFile(target)
    status.savedUri = savedUri
    // The database is built once and kept in WaDatabase.instance; the second check inside the lock
    // keeps two callers from both building it.
    val database = WaDatabase.instance ?: synchronized(WaDatabase::class.java) {
        WaDatabase.instance ?: Room.databaseBuilder(context, WaDatabase::class.java, "wa_status_db")
            .build().also { WaDatabase.instance = it }
    }
    database.getDao().insert(StatusSaveRecord(status.name, savedUri.toString()))
    vm.loadStatuses(null)
}
