/*
 * Defines the player interface that the view reads position and video size from, with one
 * single-method listener type per player event. The listener classes in this package each
 * implement one of these types and forward the event to the view or the activity.
 */
package free.video.downloader.converter.music.player;

import androidx.media3.common.Tracks;

/**
 * The player as its view and listeners see it, and the listener types it reports to (the player
 * view's MediaPlayerApi is the same API).
 */
public interface PlayerController {

    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    interface CompletionListener {
        void onCompletion(PlayerController player);
    }

    interface OnPreparedListener {
        void onPrepared(PlayerController player);
    }

    interface ResumeListener {
        void onResume(PlayerController player);
    }

    interface ErrorListener {
        boolean onError(PlayerController player, int what, int extra);
    }

    interface InfoListener {
        boolean onInfo(PlayerController player);
    }

    interface TracksListener {
        void onTracksChanged(Tracks tracks);
    }

    interface SeekCompleteListener {
        void onSeekComplete(PlayerController player);
    }

    /**
     * sarNum and sarDen carry the sample aspect ratio. PlayerVideoSizeChangedListener reads only
     * width and height.
     */
    interface VideoSizeChangedListener {
        void onVideoSizeChanged(PlayerController player, int width, int height, int sarNum, int sarDen);
    }

    /**
     * Has no methods. PlaybackEventListener implements it with an empty body.
     */
    interface MediaEventListener {
    }
}
