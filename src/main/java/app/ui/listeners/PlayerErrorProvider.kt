/*
 * Serves two interfaces from a single token. getErrorInfo expects a PlayerActivity and zza expects
 * a ServiceHolder, so only the method that matches the token's type can succeed.
 */
package app.ui.listeners

import app.error.ErrorMapper
import android.content.Context
import android.util.Pair
import com.synerix.android.player.PlayerActivity
import com.google.android.exoplayer2.PlaybackException
import app.core.ContextHolder
import app.service.ServiceHolder
import app.provider.ProviderImpl
import free.video.downloader.converter.music.R
import r8.c_2

class PlayerErrorProvider(val token: Any) : ErrorMapper, c_2 {

    override fun getErrorInfo(error: PlaybackException): Pair<Int, String> {
        // The exception is ignored: every playback error maps to code 0 with the generic message.
        val msg = (token as PlayerActivity).getString(R.string.error_generic)
        val pair = Pair.create(0, msg)
        return pair
    }

    override fun zza(): Any? {
        // Takes the context through two casts from the holder; a mismatch at either step throws
        // ClassCastException.
        val context = ((token as ServiceHolder).contextHolder as ContextHolder).context as Context
        val downloader = ProviderImpl(context)
        return downloader
    }

}
