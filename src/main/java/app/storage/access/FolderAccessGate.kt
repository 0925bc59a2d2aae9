/*
 * Checks whether the app already holds a persisted URI permission for the storage folder that
 * StorageIntents targets, and if not, opens the system folder picker together with a guide screen.
 * The activity is resolved lazily from the supplied Lazy, and the result launcher is registered on
 * first use. Its result goes to ActivityResultHandler, which reads contextLazy and both callbacks
 * from this gate.
 */
package app.storage.access

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.os.storage.StorageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.storage.StorageIntents
import free.video.downloader.converter.music.ui.main.link.UseFolderGuideActivity
import free.video.downloader.converter.music.view.activity.WaActivity

/**
 * Gate для постоянного доступа к папке хранилища: проверяет сохранённые
 * URI-разрешения и запрашивает доступ, показывая UseFolderGuideActivity.
 */
class FolderAccessGate(
    internal val activity: Lazy<Any>,
    internal val onDenied: (Uri) -> Unit,
    internal val onGranted: () -> Unit
) : PermissionGate {
    @JvmField internal val contextLazy = lazy { activity.value as ComponentActivity }
    /**
     * Registering through activityResultRegistry with a fixed key does not tie the launcher to a
     * lifecycle, so it can be registered at the first requestPermission call.
     */
    private val launcherLazy = lazy {
        contextLazy.value.activityResultRegistry.register(
            "storage_request", ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this)
        )
    }

    override fun isGranted(): Boolean {
        val context = contextLazy.value
        val storageManager = context.getSystemService("storage") as StorageManager
        val accessIntent = StorageIntents.buildAccessIntent(storageManager)
        val initialUri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
            accessIntent.getParcelableExtra<Parcelable>("android.provider.extra.INITIAL_URI") as? Uri
        } else {
            accessIntent.getParcelableExtra<Parcelable>("android.provider.extra.INITIAL_URI") as? Uri
        }
        val resolver = context.getContentResolver()
        val persistedUris = resolver.getPersistedUriPermissions()
        for (permission in persistedUris) {
            val usedUriLastSegment: String? = permission.uri.lastPathSegment
            val targetUriLastSegment: String? = initialUri?.lastPathSegment
            // Only last path segments are compared. If the intent carries no INITIAL_URI, the null
            // target matches only a persisted URI whose last segment is also null.
            if (usedUriLastSegment == targetUriLastSegment) {
                return true
            }
        }
        return false
    }

    override fun requestPermission() {
        val launcher = launcherLazy.value
        // This cast requires a WaActivity and throws ClassCastException otherwise, while
        // contextLazy needs only a ComponentActivity.
        val waActivity = activity.value as WaActivity
        val storageManager = waActivity.getSystemService("storage") as StorageManager

        // Launch activity
        launcher.launch(StorageIntents.buildAccessIntent(storageManager))

        // Показать подсказку по выбору папки
        val intent2 = Intent(contextLazy.value, UseFolderGuideActivity::class.java)
        val launcherContext = contextLazy.value
        launcherContext.startActivity(intent2)
    }
}
