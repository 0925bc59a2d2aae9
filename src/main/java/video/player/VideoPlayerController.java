/*
 * Describes a media player that callers prepare, play, pause, seek and release, with listener
 * interfaces for progress, playback events, mute changes and size changes.
 */
package video.player;

import model.MediaInfo;

public interface VideoPlayerController {

    public interface ProgressListener {

        void onStart();

        void onPause();

        void onResume();

        void onFinish();

        /**
         * Reports progress as amount out of total.
         */
        void onProgress(long amount, long total);
    }

    public interface PlaybackEventListener {

        void onStarted();

        /**
         * Gives the current position together with the buffered percentage.
         */
        void onBuffer(long position, int percentage);

        /**
         * Gives the positions before and after the seek.
         */
        void onSeek(long from, long to);

        void onFailure(long position, int reason);
    }

    public interface MuteListener {
        void onMuteChanged(boolean muted);
    }

    public interface SizeChangeListener {
        void onSizeChanged(int newW, int newH);
    }

    void play();

    void pause();

    void stop();

    MediaInfo getMediaInfo();

    void seekTo(long timestamp);

    void release();

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    int getBufferPercent();

    void prepare();

    boolean isReady();

    void reportStatus(boolean playing, String message);

    /**
     * Returns a boolean result for the registration.
     */
    boolean setPlaybackCallback(com.bykv.vk.openvk.ZAy.ZAy.ZAy.JXf.a_2 callback);

    void setAdListener(PlaybackEventListener listener);

    boolean isPlaying();

    boolean isMuted();

    boolean setVolume(float value);

    /**
     * Exposes the AdDisplay that renders this player's output.
     */
    AdDisplay getRenderer();

    int getProgress();

}
