/*
 * Plays one media path in a video player screen: the "path" extra from the launching intent is
 * turned into a media source for the bound player view. A subclass can add overlay controls by
 * returning a layout from getLayoutResId. Playback state lives in three fields (auto-play flag,
 * window, position) that move between the live player, the saved-instance bundle and a pending
 * seek. onResume builds the player through initializePlayer. onPause and onNewIntent save state,
 * call D() on the player and drop it. The z callback applies any saved position once playback
 * state 3 is reported.
 */
package com.synerix.android.player2

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import android.widget.Toast

import cb.z_2

import com.synerix.android.player2.view.ChangePlaySpeedView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.b0_2
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.p_2
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.u_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.ui.c_2

import g.h_2

import java.util.Locale

import playback.PlayerErrorMessageProvider
import playback.SpeedClickListener

import databinding.ActivityPlayerBinding

import ub.a_2
import ub.l0_2

import tb.o_2

import vb.t_2

import z0.g_2

import z9.m_2

open class PlayerActivity : h_2(),
    c_2.d_2,
    v_2.c_2 {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Set only when getLayoutResId supplies a layout; N copies the controller visibility onto it,
     * and it stays null otherwise.
     */
    private var inflatedView: View? = null

    lateinit var binding: ActivityPlayerBinding
    private var player: b0_2? = null
    private var mediaSource: z_2? = null
    private var playWhenReady = false
    /**
     * Together with resumePosition, a value of -1 means no seek is pending; z seeks only when both
     * are zero or more.
     */
    private var resumeWindow = 0
    private var resumePosition = -1L
    private var mediaPath: String? = null
    /**
     * Subclasses return a layout id for the overlay stub; both -1 and 0 mean no overlay is
     * inflated.
     */
    open fun getLayoutResId(): Int = -1

    /**
     * Looked up on first use, which comes after the binding has set the content view in onCreate;
     * read by L and by the speed click listener.
     */
    private val speedLabel: TextView by lazy {
        findViewById(R.id.playback_speed_time)
    }

    /**
     * When the speed picker closes, the extra control bar comes back and the player view shows its
     * controller again.
     */
    private val speedDismissListener = object : ChangePlaySpeedView.OnDismissListener {
        override fun onDismiss() {
            binding.extControlView.visibility = View.VISIBLE
            binding.playerView.showController()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist first, since every later step in onCreate and most callbacks read
        // views through it.
        binding = g_2.d(this, R.layout.activity_player) as ActivityPlayerBinding

        getLayoutResId().takeIf { it != -1 && it != 0 }?.let {
            val stub = findViewById<ViewStub>(R.id.overlay_controls)
            stub?.apply {
                layoutResource = it

                // The inflated overlay replaces the stub; the reference is kept so N can show and
                // hide it with the controller.
                inflatedView = inflate()
            }
        }

        // May be null; initializePlayer checks it before building a media source.
        mediaPath = intent.getStringExtra("path")


        // This activity gets the visibility changes through N.
        binding.playerView.setControllerVisibilityListener(this)
        binding.playerView.setErrorMessageProvider(PlayerErrorMessageProvider(this))
        binding.playerView.requestFocus()

        binding.changeSpeedView.setPlayerView(binding.playerView)
        binding.extControlView.setPlayerView(binding.playerView)
        binding.extControlView.setActivity(this)
        binding.changeSpeedView.setOnDismissListener(speedDismissListener)

        speedLabel.setOnClickListener(SpeedClickListener(this, 0))

        // A restored bundle brings back the values written by onSaveInstanceState; a fresh start
        // auto-plays with no pending seek.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean("auto_play")
            resumeWindow = savedInstanceState.getInt("window")
            resumePosition = savedInstanceState.getLong("position")
        } else {
            playWhenReady = true
            resumeWindow = -1
            resumePosition = -1L
        }
    }

    override fun W(audioAttributes: com.google.android.exoplayer2.audio.a_2?) {
    }

    override fun g() {
    }

    // Error codes are the numeric values of the player's ERROR_CODE_* constants.
    override fun O(error: ExoPlaybackException) {
        // Codes outside the table are split by size: 1000005 gives "custom error code" and 42
        // gives "invalid error code".
        showError(error.n,
            when (error.n) {
                1001 -> "ERROR_CODE_REMOTE_ERROR"
                1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
                1003 -> "ERROR_CODE_TIMEOUT"
                1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
                1000 -> "ERROR_CODE_UNSPECIFIED"
                2000 -> "ERROR_CODE_IO_UNSPECIFIED"
                2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
                2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
                2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
                2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
                2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
                2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
                2006 -> "ERROR_CODE_IO_NO_PERMISSION"
                2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
                3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
                3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
                3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
                3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
                4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
                4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
                4003 -> "ERROR_CODE_DECODING_FAILED"
                4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
                4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
                5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
                5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
                6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
                6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
                6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
                6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
                6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
                6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
                6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
                6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
                6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
                7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
                7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
                else -> if (error.n >= 1000000) "custom error code" else "invalid error code"
            }
        )
    }

    /**
     * Does nothing here; subclasses override it to present errors, including the -1 codes sent for
     * a missing path or a denied permission.
     */
    open fun showError(code: Int, message: String?) {

    }

    override fun y(commands: v_2.a_2?) {
    }

    override fun A(reason: Int, oldPosition: v_2.d_2?, newPosition: v_2.d_2?) {
    }

    override fun X(mediaItem: p_2?, reason: Int) {
    }

    override fun v(reason: Int) {
    }

    override fun f(metadata: sa.a_2?) {
    }

    override fun C(mediaMetadata: q_2?) {
    }

    override fun b(videoSize: t_2?) {
    }

    /**
     * The player view sees each key event first; the activity handles only the events the view
     * does not consume.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return binding.playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    open fun onPlayerReady() {

    }

    open fun onCustomAction() {

    }

    override fun L(playbackParameters: u_2) {
        // Locale.ROOT keeps a dot as the decimal separator on every device locale, so a value n of
        // 1.5 is shown as "1.5x" and 2 as "2.0x".
        val speed = String.format(Locale.ROOT, "%.1fx", playbackParameters.n)

        speedLabel.text = speed
    }

    open fun onControllerVisibilityChanged(visibility: Int) {

    }

    /**
     * Keeps the extra control bar and the optional overlay in step with the player controller.
     */
    override fun N(visibility: Int) {
        binding.extControlView.visibility = visibility
        inflatedView?.visibility = visibility
    }

    fun initializePlayer() {
        // A new player and media source are built only when none exists; otherwise only the tail
        // re-prepares the existing source.
        if (player == null) {
            val playerBuilder = m_2(this)
            a_2.d(!playerBuilder.t)
            playerBuilder.t = true
            player = b0_2(playerBuilder).apply {
                s(this@PlayerActivity)

                val audioAttributes = com.google.android.exoplayer2.audio.a_2.y
                E()
                // The activity's flag decides whether playback starts by itself, so restored state
                // carries over.
                playWhenReady = this@PlayerActivity.playWhenReady

                binding.playerView.player = this
            }

            // With no path, the error is reported and the screen finishes; the return leaves the
            // player attached but with no media source.
            val item = mediaPath ?: run {
                showError(-1, "url is null")
                finish()
                return
            }

            val videoUri = Uri.parse(item)
            val dataSourceFactory = o_2(
                this,
                l0_2.B(this, packageName)
            )

            mediaSource = z_2.b_2(dataSourceFactory)
                .a(p_2.a(videoUri))
        }

        // Runs for both new and existing players; a null media source skips F and prepare.
        mediaSource?.let {
            player?.F(it)
            player?.prepare()
        }
    }


    /**
     * Copies state from the live player into the fields so onSaveInstanceState or a later rebuild
     * can use them.
     */
    fun savePlaybackState() {
        player?.let {
            playWhenReady = it.playWhenReady
            resumeWindow = it.v()
            // A negative content position is clamped to 0, so z's check still passes; -5 becomes
            // 0.
            resumePosition = Math.max(0L, it.contentPosition)
        }
    }

    override fun s(cueGroup: hb.c_2?) {
    }

    override fun onCues(cues: List<*>?) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun h(enabled: Boolean) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPositionDiscontinuity() {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun b0(isLoading: Boolean) {
    }

    override fun Q(enabled: Boolean) {
    }

    override fun Z(error: ExoPlaybackException?) {
    }

    override fun G(playbackState: Int) {
    }

    override fun K(width: Int, height: Int) {
    }

    // 3: the player is ready to play
    override fun z(playbackState: Int) {
        // Example: restored window 0 and position 12000 lead to one seek on the first state 3.
        // Both fields then go back to -1, so a later state 3 does not seek back again.
        if (playbackState == 3 && resumeWindow >= 0 && resumePosition >= 0L) {
            player?.seekTo(resumeWindow, resumePosition)

            resumeWindow = -1
            resumePosition = -1L
        }
    }

    override fun P(tracks: f0_2?) {
    }

    override fun S(volume: Int, muted: Boolean) {
    }

    override fun T(volume: Float) {
    }

    override fun finish() {
        // Every exit reports RESULT_OK, including the error paths that call finish.
        setResult(RESULT_OK)
        super.finish()
    }

    override fun E(events: v_2.b_2?) {

    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The old player is saved, passed to D() and dropped; onResume then builds a player for
        // the new path.
        player?.let {
            savePlaybackState()
            it.D()
            player = null
            mediaSource = null
        }

        // These defaults replace the state just saved, so the new path starts from the beginning
        // and plays by itself.
        playWhenReady = true
        resumeWindow = -1
        resumePosition = -1L

        // Later getIntent calls then return the new intent.
        setIntent(intent)
        mediaPath = intent.getStringExtra("path")
    }

    /**
     * A GLSurfaceView held in the player view's v field is paused together with the activity.
     */
    override fun onPause() {
        super.onPause()
        (binding.playerView.v as? GLSurfaceView)?.onPause()

        // State is saved before D() is called and the references are cleared, so onResume rebuilds
        // the player and z seeks to the saved spot.
        player?.let {
            savePlaybackState()
            it.D()
            player = null
            mediaSource = null
        }
    }

    /**
     * The player is built before the GL surface resumes.
     */
    public override fun onResume() {
        super.onResume()
        initializePlayer()

        (binding.playerView.v as? GLSurfaceView)?.onResume()
    }

    /**
     * Clears the custom views' references to the player view and this activity before the activity
     * is destroyed.
     */
    override fun onDestroy() {
        binding.extControlView.playerView = null
        binding.extControlView.activity = null
        binding.changeSpeedView.playerView = null

        super.onDestroy()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result array leaves the screen as it is.
        if (grantResults.isEmpty()) {
            return
        }

        // Only the first result is checked; a grant builds the player, and a denial reports the
        // error and closes the screen.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
            showError(-1, "Permission to access storage was denied")
            Toast.makeText(applicationContext,
                getString(R.string.error_storage_permission),
                Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // When a player is live, its current state refreshes the fields first; otherwise the
        // fields are stored as they are.
        savePlaybackState()

        outState.putBoolean("auto_play", playWhenReady)
        outState.putInt("window", resumeWindow)
        outState.putLong("position", resumePosition)
    }
}
