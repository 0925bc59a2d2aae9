/*
 * Holds one object that serves either as a cue list for a listener event or as the startup
 * activity whose splash view is faded out.
 */
package app.bridge;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnticipateInterpolator;

import app.common.Player;
import app.lang.Done;
import app.lang.Failures;
import app.lang.Outcomes;
import app.splash.StartupCallbacks;
import app.ui.handlers.StartupAnimatorListener;
import app.util.ListenerSet;

import free.video.downloader.converter.music.view.activity.StartupActivity;

import java.util.List;

public final class AnimatedStartup implements ListenerSet.Event {
    public final Object activity;

    public AnimatedStartup(Object activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(Object object) {
        ((Player.Listener) object).onCues((List) activity);
    }

    /**
     * Fades the binding's view from full opacity to transparent over 500 ms with an anticipate
     * interpolator. The added listener receives the activity and callbacks.
     */
    public void animateOut(StartupCallbacks adapter) {
        StartupCallbacks.Binding binding = adapter.binding;
        StartupActivity startupActivity = (StartupActivity) this.activity;
        int i = StartupActivity.DEFAULT_INDEX;
        Object result;
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getView(), View.ALPHA, 1f, 0f);
            animator.setDuration(500L);
            animator.setInterpolator(new AnticipateInterpolator());
            animator.addListener(new StartupAnimatorListener(startupActivity, adapter));
            animator.start();
            result = Done.INSTANCE;
        } catch (Throwable th) {
            result = Failures.create(th);
        }
        // When the result carries an exception, the splash icon animation runs and the binding is
        // removed at once, so the splash is dismissed without the fade.
        if (Outcomes.exceptionOf(result) != null) {
            startupActivity.animateSplashIcon();
            binding.remove();
        }
    }
}
