/*
 * Plays the item named by the "path" intent extra in a PlayerView. The player is built when the
 * screen comes up and released when it goes away, and comparing a0.a_4 with 23 decides whether
 * that happens in onStart/onStop or in onResume/onPause. Before each release, and in
 * onSaveInstanceState, updateResumePosition copies autoPlay, window and position out of the live
 * player. onCreate restores them from the bundle, and initializePlayer seeks back to them one
 * second after it runs. A fresh launch or a new intent calls resetState, so no seek happens.
 * Player events reach PlayerEventListener, and PlayerErrorMessageProvider turns decoder failures
 * into the text PlayerView shows.
 */
package free.video.downloader.converter.music.view.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.widget.Toast
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.PriorityTaskManager
import free.video.downloader.converter.music.R
import h.a.k.l_2
import i.f.a.a.b1.c0
import i.f.a.a.b1.s
import i.f.a.a.d1.d
import i.f.a.a.d1.k_2
import i.f.a.a.e1.f_2
import i.f.a.a.f1.e
import i.f.a.a.f1.m_2
import i.f.a.a.f1.r
import i.f.a.a.g1.a0
import i.f.a.a.g1.i_2
import i.f.a.a.j0
import i.f.a.a.k0
import i.f.a.a.o_2
import i.f.a.a.r0
import i.f.a.a.t
import i.f.a.a.v
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Collections

class PlayerActivity : l_2(), View.OnClickListener, j0, f_2.d {
    private var playerView: PlayerView? = null
    private var player: r0? = null
    private var mediaSource: s? = null
    private var autoPlay = false
    /**
     * -1 is the value resetState writes and initializePlayer checks to skip the delayed seek; any
     * other value is read back from the player by updateResumePosition.
     */
    private var resumeWindow = 0
    private var resumePosition = 0L

    /**
     * PlayerView receives this activity through setPlaybackPreparer in initializePlayer, so it
     * calls this method; with no player nothing happens, and otherwise the re-prepare runs only
     * when exoPlayer.A is set.
     */
    override fun c() {
        val exoPlayer = player

        if (exoPlayer != null) {
            exoPlayer.B()
            // Re-prepare the current source after an error or while idle
            if (exoPlayer.A != null && (exoPlayer.p() != null || exoPlayer.m() == 1)) {
                exoPlayer.a(exoPlayer.A, false, false)
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Throws NullPointerException if a key arrives before onCreate has assigned playerView;
        // otherwise the view gets the key first, and the activity handles only keys the view does
        // not consume.
        val playerView = playerView ?: throw NullPointerException()
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onClick(v: View) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.player_activity)
        playerView = findViewById(R.id.player_view) as PlayerView
        playerView!!.setControllerVisibilityListener(this)
        playerView!!.setErrorMessageProvider(PlayerErrorMessageProvider())
        playerView!!.requestFocus()

        // A non-null bundle means recreation, so the values written by onSaveInstanceState are
        // read back under the same three keys; otherwise resetState starts with autoplay on and no
        // resume point.
        if (savedInstanceState != null) {
            autoPlay = savedInstanceState.getBoolean("auto_play")
            resumeWindow = savedInstanceState.getInt("window")
            resumePosition = savedInstanceState.getLong("position")

        } else {
            resetState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The new intent may carry a different "path", so the old player is released and the resume
     * state cleared; setIntent makes the next initializePlayer read the path from this intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        releasePlayer()
        resetState()
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Above 23 the player is normally built in onStart, so this branch rebuilds it only when
        // it is missing, for example after onNewIntent released it.
        if (a0.a_4 <= 23 || player == null) {
            initializePlayer()
            if (playerView != null) {
                playerView!!.f()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: at 23 or below the player lives between onResume and onPause, and
        // above that onStop releases it instead.
        if (a0.a_4 <= 23) {
            if (playerView != null) {
                playerView!!.e()
            }
            releasePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (a0.a_4 > 23) {
            initializePlayer()
            if (playerView != null) {
                playerView!!.f()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (a0.a_4 > 23) {
            if (playerView != null) {
                playerView!!.e()
            }
            releasePlayer()
        }
    }

    /**
     * Builds a player only when none exists and keeps an existing one; in both cases the delayed
     * seek and the prepare at the end still run.
     */
    fun initializePlayer() {
        var exoPlayer = player

        if (exoPlayer == null) {
            val trackSelector = d()

            val renderersFactory = v(this)
            val loadControl = t()

            val looper: Looper = a0.a()

            val analyticsCollectorFactory = i.f.a.a.t0.a.a_2()

            val bandwidthMeter: e = h.t.v.a(this)

            exoPlayer = r0(this,
                renderersFactory,
                trackSelector,
                loadControl,
                null,
                bandwidthMeter, analyticsCollectorFactory, looper)
            player = exoPlayer
            val eventListener = PlayerEventListener()
            player!!.B()
            player!!.c.h_3.addIfAbsent(o_2.a(eventListener))
            player!!.a(autoPlay)
            playerView!!.setPlayer(player)
            playerView!!.setPlaybackPreparer(this)
            // Without a "path" extra the activity finishes, and return leaves initializePlayer
            // before the seek and prepare below, with player already assigned.
            val path = intent.getStringExtra("path") ?: run {
                finish()
                return
            }
            // The whole path goes through Uri.encode before parsing; for example "a b.mp4" becomes
            // "a%20b.mp4".
            val mUri = Uri.parse(Uri.encode(path))
            // If the package lookup fails, versionName stays "?" and the user agent is still built
            // with "?" in the version slot.
            var versionName: String? = "?"
            try {
                versionName = packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
            }
            val userAgent =
                "free.video.downloader.converter.music/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.10.7"
            val defaultDataSourceFactory = i.f.a.a.f1.o_2(this, userAgent)
            val extractorsFactory = i.f.a.a.x0.e()
            val loadErrorHandlingPolicy = r()
            mediaSource = i.f.a.a.b1.v(mUri, defaultDataSourceFactory, extractorsFactory, loadErrorHandlingPolicy, null, 1024 * 1024, null)
            player!!.a(mediaSource, true, true)
        }
        // The seek is posted one second later through a Handler on the current thread's looper;
        // the lambda checks player again because releasePlayer may have nulled it within that
        // second.
        if (resumeWindow != -1 && player != null) {
            val delay = 1000L
            Handler().postDelayed({
                if (player != null) {
                    player!!.a(resumeWindow, resumePosition)
                }
            }, delay)
        }
        // This prepare runs whether or not the player was just created, so calling
        // initializePlayer on an existing player prepares it again with the stored mediaSource.
        player!!.a(mediaSource, true, true)
    }

    /**
     * updateResumePosition runs first because the player must still exist to report its window and
     * position; nulling player and mediaSource at the end lets onResume or onStart build a fresh
     * one.
     */
    fun releasePlayer() {
        if (player != null) {
            updateResumePosition()
            val exoPlayer = player!!
            exoPlayer.B()
            exoPlayer.n.a(true)
            exoPlayer.c.A()
            exoPlayer.A()
            val surface: Surface? = exoPlayer.q
            // The surface is released only when exoPlayer.r is set, but the reference is cleared
            // either way.
            if (surface != null) {
                if (exoPlayer.r) {
                    surface.release()
                }
                exoPlayer.q = null
            }
            val source = exoPlayer.A
            if (source != null) {
                (source as i.f.a.a.b1.l_2).a(exoPlayer.m)
                exoPlayer.A = null
            }
            // The flag is cleared after manager.b(0), so a later release does not repeat that
            // step.
            if (exoPlayer.G) {
                val manager: PriorityTaskManager = exoPlayer.F
                h.t.v.a(manager)
                manager.b(0)
                exoPlayer.G = false
            }
            (exoPlayer.l as m_2).c.a(exoPlayer.m)
            exoPlayer.B = Collections.emptyList()
            player = null
            mediaSource = null
        }
    }

    /**
     * With no player nothing changes, so the values from the last release or restore are kept;
     * Math.max turns a reported position of -5 into 0.
     */
    fun updateResumePosition() {
        if (player != null) {
            autoPlay = player!!.i()
            resumeWindow = player!!.r()
            resumePosition = Math.max(0L, player!!.e())
        }
    }

    override fun a(visibility: Int) {
    }

    private fun onPlaybackEnded() {

    }

    private fun onPlayerUpdate() {

    }

    /**
     * resumeWindow of -1 turns off the delayed seek in initializePlayer, and autoPlay true is the
     * value handed to the next player.
     */
    fun resetState() {
        autoPlay = true
        resumeWindow = -1
        resumePosition = -9223372036854775807L
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isEmpty()) {
            //如果User interaction 被打断了，结果就为空
            return
        }
        // Only the first result is checked: a grant builds the player, and a denial shows the
        // storage message as a long toast and closes the activity.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
            val message = getString(R.string.storage_permission_denied)
            Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Refreshing from the live player first makes the bundle hold the current position rather
        // than the one from the last release.
        updateResumePosition()
        outState.putBoolean("auto_play", autoPlay)
        outState.putInt("window", resumeWindow)
        outState.putLong("position", resumePosition)
    }

    inner class PlayerEventListener : k0.b {
        override fun a(playWhenReady: Boolean, playbackState: Int) {
            // A playbackState of 4 also triggers onPlaybackEnded, and every state change ends in
            // onPlayerUpdate.
            if (playbackState == 4) {
                onPlaybackEnded()
            }
            onPlayerUpdate()
        }

        override fun a(e: ExoPlaybackException?) {
            // The !! throws if the callback passes null. A behind-live-window error clears the
            // resume state, so no seek is posted, and then calls initializePlayer; any other error
            // runs the update and then the ended hook.
            if (isBehindLiveWindow(e!!)) {
                resetState()
                initializePlayer()
            } else {
                onPlayerUpdate()
                onPlaybackEnded()
            }
        }

        override fun a(trackGroups: c0?, trackSelections: k_2?) {
            onPlayerUpdate()
        }

    }

    inner class PlayerErrorMessageProvider : i_2<ExoPlaybackException> {

        /**
         * Starts from the generic message and refines it only when e.e is 1 and e.a() is a
         * DecoderInitializationException. If g is set, the message names g. If g is null, a
         * DecoderQueryException cause gives the querying message, and otherwise f picks between
         * the no-secure-decoder and no-decoder messages, both formatted with e. The first element
         * of the returned pair is always 0.
         */
        override fun a(e: ExoPlaybackException): Pair<Int, String> {
            var errorString = getString(R.string.error_generic)
            if (e.e == 1) {
                val cause = e.a()
                if (cause is MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    val decoderInitializationException = cause
                    if (decoderInitializationException.g == null) {
                        if (decoderInitializationException.cause is MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders)
                        } else if (decoderInitializationException.f) {
                            errorString = getString(
                                R.string.error_no_secure_decoder,
                                decoderInitializationException.e
                            )
                        } else {
                            errorString =
                                getString(R.string.error_no_decoder, decoderInitializationException.e)
                        }
                    } else {
                        errorString = getString(
                            R.string.error_instantiating_decoder,
                            decoderInitializationException.g
                        )
                    }
                }
            }
            return Pair.create(0, errorString)
        }
    }

    companion object {

        /**
         * Created once when the companion is initialized, so all instances share it, with the
         * ACCEPT_ORIGINAL_SERVER cookie policy.
         */
        val cookieManager: CookieManager

        init {
            cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        /**
         * Returns false unless e.e is 0; otherwise it walks the cause chain starting at e.b() and
         * returns true at the first BehindLiveWindowException, or false when the chain ends.
         */
        fun isBehindLiveWindow(e: ExoPlaybackException): Boolean {
            if (e.e != 0) {
                return false
            }

            var cause: Throwable? = e.b()
            while (cause != null) {
                if (cause is BehindLiveWindowException) {
                    return true
                }
                cause = cause.cause
            }
            return false
        }
    }
}
