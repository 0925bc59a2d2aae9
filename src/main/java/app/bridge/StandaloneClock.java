/*
 * Media clock driven by a system clock. While started, the position is the base position plus the
 * real time elapsed since the last rebase, scaled by the playback speed.
 */
package app.bridge;

import app.common.PlaybackSpeed;
import app.util.Clock;
import app.util.Util;

public final class StandaloneClock implements MediaClock {

    public final Clock clock;
    public boolean started;
    /**
     * Position in microseconds at the last rebase.
     */
    public long baseUs;
    /**
     * Elapsed-realtime reading in milliseconds taken at the last rebase while started.
     */
    public long startRealtimeMs;
    public PlaybackSpeed playbackParameters;

    public StandaloneClock(Clock clock) {
        this.clock = clock;
        playbackParameters = PlaybackSpeed.DEFAULT;
    }

    /**
     * Sets the base position, and while running restarts elapsed-time measurement from the current
     * moment.
     */
    public final void resetPosition(long positionUs) {
        baseUs = positionUs;
        if (started) {
            startRealtimeMs = clock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackSpeed getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public final void setPlaybackParameters(PlaybackSpeed playbackParameters) {
        // Rebases at the current position before the speed changes, so time already elapsed keeps
        // the old speed and only later time uses the new one.
        if (started) {
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        long positionUs = baseUs;
        if (started) {
            long elapsedSinceStartMs = clock.elapsedRealtime() - startRealtimeMs;
            // At speed 1, elapsed milliseconds convert directly to microseconds. Otherwise each
            // millisecond adds scaledUsPerMs, so 200 ms at a factor of 2000 adds 400,000 µs.
            positionUs +=
                    (playbackParameters.speed == 1f
                            ? Util.msToUs(elapsedSinceStartMs)
                            : elapsedSinceStartMs * playbackParameters.scaledUsPerMs);
        }
        return positionUs;
    }
}
