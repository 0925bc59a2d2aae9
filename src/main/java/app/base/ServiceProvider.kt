/*
 * Supplies lazily built values by numeric id. Id 0 yields the "common_sp" preferences of the
 * running Application, found through hidden framework classes when AppUtil.application is unset.
 * Id 4 yields the second storage volume path. Other ids give a new service, fixed message strings
 * or Unit.
 */
package app.base

import android.app.Application
import android.content.Context
import android.os.storage.StorageManager
import android.util.Log
import app.ad.AppScopedService
import app.holder.AdManagerProvider
import storage.SdCardHelper as StorageHelper
import com.synerix.android.downloader.NovaDownloader

class ServiceProvider(private val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                // look up the running Application through hidden framework classes
                if (AppUtil.application == null) {
                    try {
                        AppUtil.application = Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null) as Application?
                        if (AppUtil.application == null) {
                            AppUtil.application = Class.forName("android.app.AppGlobals")
                                .getMethod("getInitialApplication").invoke(null) as Application?
                        }
                    } catch (e: Exception) {
                        Log.e("AppUtil", "exception: $e")
                    }
                }
                return AppUtil.application!!.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            }
            1 -> return AppScopedService(AdManagerProvider.app!!)
            2 -> return "AdHelperV2 setDownloadStart: true"
            3 -> return NovaDownloader.bothAudioVideoSuccessMessage()
            4 -> {
                var path: String? = null
                val context = StorageHelper.context
                if (context != null) {
                    val manager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                    val paths: Array<String>? = try {
                        // getVolumePaths is reached by reflection. If the call fails or returns
                        // something other than an array, paths stays null and the result is null.
                        manager.javaClass.getMethod("getVolumePaths").invoke(manager) as? Array<String>
                    } catch (e: Exception) {
                        null
                    }
                    if (paths != null) {
                        // Index 1 is the second listed volume; with one volume or none, getOrNull
                        // gives null.
                        path = paths.getOrNull(1)
                    }
                }
                return path
            }
            else -> return Unit // obfuscated kd.r_2.b; no caller asks for this id
        }
    }
}
