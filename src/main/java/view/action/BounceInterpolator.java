/*
 * Maps animation progress along four parabolic segments split at 1, 2 and 2.5 over 2.75.
 */
package view.action;

import android.view.animation.OvershootInterpolator;

/**
 * Rises to 1 and then overshoots in three shrinking arcs that settle back at 1.
 */
public final class BounceInterpolator extends OvershootInterpolator {
    @Override // android.view.animation.OvershootInterpolator, android.view.animation.Interpolator
    public final float getInterpolation(float f) {
        if (f < 0.36363637f) {
            return 7.5625f * f * f;
        }
        // Each later arc peaks at its segment midpoint and returns to exactly 1 at both ends. At f
        // = 2/2.75 the first gives 1.25 - 7.5625 * (0.5/2.75)^2 = 1.0, and the peaks are 1.25,
        // 1.0625 and 1.015625.
        if (f < 0.72727275f) {
            f = (float) (((double) f) - 1.5d / 2.75f);
            return 1.25f - 7.5625f * f * f;
        } else if (((double) f) < 2.5d / 2.75d) {
            f = (float) (((double) f) - 2.25d / 2.75d);
            return 1.0625f - 7.5625f * f * f;
        } else {
            f = (float) (((double) f) - 2.625d / 2.75d);
            return 1.015625f - 7.5625f * f * f;
        }
    }
}
