/*
 * Runs a deferred job chosen by kind. Only kind 0 has a body; any other kind does nothing when
 * run.
 */
package app.ui.handlers;

import com.eftimoff.patternview.PatternView;

import app.databinding.ActivityPatternLockBinding;

/**
 * A deferred job by kind (0: clear the pattern lock screen's pattern, target the activity).
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public MultiTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public final void run() {
        switch (this.kind) {
            case 0: {
                // For kind 0 the target must be a PatternLockActivity, or this cast throws
                // ClassCastException.
                free.video.downloader.converter.music.view.activity.PatternLockActivity patternLockActivity = (free.video.downloader.converter.music.view.activity.PatternLockActivity) this.target;
                ActivityPatternLockBinding patternLockBinding = patternLockActivity.binding;
                // A null binding or pattern view ends the job with no effect.
                if (patternLockBinding != null) {
                    PatternView patternView = patternLockBinding.patternView;
                    if (patternView != null) {
                        // Any pending clearPatternRunnable post is removed first, so a queued
                        // clear cannot fire again after this reset.
                        patternView.removeCallbacks(patternView.clearPatternRunnable);
                        patternView.clearPattern();
                        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
                        // invalidate requests a redraw so the cleared pattern and the Correct
                        // display mode appear on screen.
                        patternView.invalidate();
                    }
                    return;
                }
                return;
            }
        }
    }
}
