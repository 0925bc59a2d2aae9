/*
 * Pair of seek tolerances in microseconds that says how far before and after a requested position
 * a seek may land. resolveSeekPosition snaps a position to a nearby period boundary that lies
 * within that window, and equality and hashing compare only the two tolerances.
 */
package app.bridge;

import app.util.Assertions;
import app.util.Util;

import androidx.annotation.Nullable;

public final class PlaybackParameters {

    /**
     * Zero tolerance on both sides, so resolveSeekPosition returns the requested position
     * unchanged.
     */
    public static final PlaybackParameters DEFAULT_SEEK = new PlaybackParameters(0L, 0L);

    public static final PlaybackParameters SEEK_CLOSEST;

    public final long toleranceAfterUs;

    public final long toleranceBeforeUs;

    static {
        // Built only for the constructor's argument checks; the instances are not kept.
        new PlaybackParameters(Long.MAX_VALUE, Long.MAX_VALUE);
        new PlaybackParameters(Long.MAX_VALUE, 0L);
        new PlaybackParameters(0L, Long.MAX_VALUE);
        // SEEK_CLOSEST is the very same instance as DEFAULT_SEEK.
        SEEK_CLOSEST = DEFAULT_SEEK;
    }

    /**
     * Negative tolerances fail the argument checks. Zero and Long.MAX_VALUE are both accepted.
     */
    public PlaybackParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        Assertions.checkArgument(toleranceBeforeUs >= 0);
        Assertions.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    public final long resolveSeekPosition(
            long positionUs,
                                          long periodStartTimeUs, long periodEndTimeUs) {
        long j = toleranceBeforeUs;
        long j2 = toleranceAfterUs;
        // With no tolerance on either side the position is returned before any arithmetic runs.
        if (j == 0 && j2 == 0) {
            return positionUs;
        }

        int sdkInt = Util.SDK_INT;

        // Subtraction overflows only when the operands differ in sign and the result's sign
        // differs from the position's. For example, position -10 minus Long.MAX_VALUE would wrap
        // to a positive value, so the lower bound becomes Long.MIN_VALUE instead.
        long positionMinusTimeUs = positionUs - j;
        long j3 = Long.MIN_VALUE;

        // Saturate on overflow.
        if (((positionUs ^ positionMinusTimeUs) & (positionUs ^ j)) < 0) {
            positionMinusTimeUs = j3;
        }

        long positionPlusTimeUs = positionUs + j2;
        // Addition overflows when both operands share a sign that the sum lacks, and the upper
        // bound then saturates at Long.MAX_VALUE.
        if (((positionUs ^ positionPlusTimeUs) & (j2 ^ positionPlusTimeUs)) < 0) {
            positionPlusTimeUs = Long.MAX_VALUE;
        }

        // A boundary qualifies when it lies inside the closed window from position minus the
        // before tolerance to position plus the after tolerance.
        boolean startValid = positionMinusTimeUs <= periodStartTimeUs && periodStartTimeUs <= positionPlusTimeUs;
        boolean endValid = positionMinusTimeUs <= periodEndTimeUs && periodEndTimeUs <= positionPlusTimeUs;

        // When both boundaries qualify, the nearer one wins and a tie goes to the start. Example:
        // position 100, tolerances 50 and 50, start 70, end 120 gives a window of 50 to 150 and
        // distances of 30 and 20, so 120 is returned.
        if (startValid && endValid) {
            return Math.abs(periodStartTimeUs - positionUs) <= Math.abs(periodEndTimeUs - positionUs)
                    ? periodStartTimeUs
                    : periodEndTimeUs;
        } else if (startValid) {
            return periodStartTimeUs;
        } else if (endValid) {
            return periodEndTimeUs;
        } else {
            return positionUs;
        }

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            PlaybackParameters other = (PlaybackParameters) obj;
            return toleranceBeforeUs == other.toleranceBeforeUs
                    && toleranceAfterUs == other.toleranceAfterUs;
        }
    }

    @Override
    public int hashCode() {
        // Each tolerance is truncated to int before mixing, and equal objects still hash equally.
        return ((int) toleranceBeforeUs * 31) + (int) toleranceAfterUs;
    }
}
