/*
 * Implements many callback interfaces in one class, with kind choosing the behaviour where methods
 * differ. The codec methods list decoders through the exoplayer2 MediaCodecUtil and score decoders
 * by name. e rebuilds an object from a Bundle: a B_2 when kind is 2, and an ad group description
 * for any other kind. invoke sends a release timeout error for kind 0 and only casts the listener
 * for other kinds. then reads a map out of a finished task, and the stream method returns what
 * g_2.a builds.
 */
package app.bridge

import ads.AdPlaybackInfo

import android.net.Uri
import android.os.Bundle

import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.mediacodec.d_2

import com.google.android.exoplayer2.f_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.vungle.ads.internal.util.g_2

import java.io.InputStream
import java.io.ObjectInputStream

import mediaanalytics.MediaEventListener
import mediacommon.PlayerControl
import mediacommon.TrackFormat
import mediautil.DeviceUtil
import mediautil.MediaListeners
import playeranalytics.PlayerEventListener
import playerutil.Checks
import playerutil.PlayerListeners
import remote.CallResult

class MultiCallback(@JvmField val kind: Int) :
    MediaListeners.Event, f_2.a_2, PlayerListeners.Event, MediaCodecUtil.e_2, Continuation<CallResult, Map<*, *>>,
    com.google.android.exoplayer2.mediacodec.e_2, g_2.a_2 {
    /**
     * Both secondary constructors drop their arguments and only fix kind: 1 here and 3 below.
     */
    constructor(
        factory: MediaEventListener.EventInfo,
        config: TrackFormat,
    ) : this(1)

    constructor(factory: PlayerEventListener.EventInfo, index: Int) : this(3)

    companion object {
        // The prefix comes first, so concat(42, "id=") gives id=42.
        @JvmStatic
        fun concat(
            value: Long,
            prefix: String,
        ): String = StringBuilder(prefix).append(value).toString()
    }

    override fun a(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<*> {
        return com.google.android.exoplayer2.mediacodec.MediaCodecUtil.e(
            mimeType,
            requiresSecureDecoder,
            requiresTunnelingDecoder
        )
    }

    /**
     * Scores a decoder by the string read from its a field. Names starting with OMX.google or
     * c2.android score 1, OMX.MTK.AUDIO.DECODER.RAW scores -1 below SDK 26, and everything else
     * scores 0. For example, c2.android.aac.decoder gives 1, and the MTK name gives -1 on SDK 25
     * but 0 on SDK 26.
     */
    override fun b(decoderInfo: Any): Int {
        val codecName = (decoderInfo as d_2).a
        return if ((codecName.startsWith("OMX.google") || codecName.startsWith("c2.android"))) {
            1
        } else if (DeviceUtil.sdkInt < 26 && codecName == "OMX.MTK.AUDIO.DECODER.RAW") {
            -1
        } else {
            0
        }
    }

    override fun e(bundle: Bundle): f_2 {
        return when (kind) {
            2 -> {
                // A missing track type key reads as -1, which fails the equals-2 argument check
                // just like any value other than 2.
                val trackType = bundle.getInt(com.google.android.exoplayer2.x_2.a, -1)
                Checks.checkArgument(trackType == 2)
                val channelCount = bundle.getInt(com.google.android.exoplayer2.B_2.e, 5)
                // An absent float key reads as -1, and -1 selects the one-argument constructor, so
                // a stored value of exactly -1 is handled as if it were missing; the int under
                // B_2.e defaults to 5.
                val sampleRate = bundle.getFloat(com.google.android.exoplayer2.B_2.f, -1f)
                if (sampleRate == -1f) com.google.android.exoplayer2.B_2(channelCount) else com.google.android.exoplayer2.B_2(
                    channelCount,
                    sampleRate
                )
            }

            else -> {
                val frameBytes = bundle.getLong(AdPlaybackInfo.AdGroupInfo.KEY_TIME_US)
                val inputSize = bundle.getInt(AdPlaybackInfo.AdGroupInfo.KEY_COUNT)
                val imageWidth = bundle.getInt(AdPlaybackInfo.AdGroupInfo.KEY_ORIGINAL_COUNT)
                // Missing URI, state and duration arrays become empty ones so the constructor
                // never receives null, while absent long, int and boolean keys read as 0, 0 and
                // false by Bundle defaults.
                var boxCoordinates = bundle.getParcelableArrayList<Uri>(AdPlaybackInfo.AdGroupInfo.KEY_URIS)
                if (boxCoordinates == null) {
                    boxCoordinates = ArrayList()
                }
                var keyframe = bundle.getIntArray(AdPlaybackInfo.AdGroupInfo.KEY_STATES)
                if (keyframe == null) {
                    keyframe = IntArray(0)
                }
                var box = bundle.getLongArray(AdPlaybackInfo.AdGroupInfo.KEY_DURATIONS_US)
                if (box == null) {
                    box = LongArray(0)
                }
                val detectionTime = bundle.getLong(AdPlaybackInfo.AdGroupInfo.KEY_CONTENT_RESUME_OFFSET_US)
                val isProfileVerified = bundle.getBoolean(AdPlaybackInfo.AdGroupInfo.KEY_IS_SERVER_SIDE_INSERTED)
                AdPlaybackInfo.AdGroupInfo(
                    frameBytes,
                    inputSize,
                    imageWidth,
                    keyframe,
                    boxCoordinates.toTypedArray(),
                    box,
                    detectionTime,
                    isProfileVerified
                )
            }
        }
    }

    /**
     * kind 0 gives the listener an ExoPlaybackException with type 2 and error code 1003 wrapping
     * an ExoTimeoutException. Kind 1 and all other kinds only cast p1, which throws
     * ClassCastException if the listener has the wrong type.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val listener = p1 as PlayerControl.Listener
                listener.onPlayerError(
                    ExoPlaybackException(
                        2,
                        ExoTimeoutException("Player release timed out."),
                        1003
                    )
                )
            }

            1 -> {
                (p1 as MediaEventListener).javaClass
            }

            else -> {
                (p1 as PlayerEventListener).javaClass
            }
        }
    }

    /**
     * Task.getResult throws if the task failed; a null result or null data leads to a cast of null
     * to the non-null Map type, which throws.
     */
    override fun then(task: Task<CallResult>): Map<*, *> {
        val exchangePolicy: CallResult? = task.result
        val attrs = exchangePolicy?.data
        return attrs as Map<*, *>
    }

    override fun provideObjectInputStream(inputStream: InputStream): ObjectInputStream {
        return g_2.a(inputStream)
    }
}
