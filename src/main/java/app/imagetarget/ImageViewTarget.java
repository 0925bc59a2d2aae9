/*
 * Drives an ImageView through an image load. Start, failure and clearing drop the current resource
 * and show the supplied placeholder or error drawable. A ready resource goes to setResource unless
 * a transition takes over. An animated resource is kept in animatable so that the lifecycle
 * callbacks onStart and onStop can resume and pause it.
 */
package app.imagetarget;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import imagetransition.Transition;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {

    @Nullable
    public Animatable animatable;

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
        // The resource is cleared first so that the placeholder set afterwards is what stays in
        // the view.
        setResource(null);
        this.animatable = null;
        ((ImageView) this.view).setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // A running animation is stopped before its drawable is dropped; onLoadStarted and
        // onLoadCleared skip this step.
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        this.animatable = null;
        ((ImageView) this.view).setImageDrawable(errorDrawable);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        setResource(null);
        this.animatable = null;
        ((ImageView) this.view).setImageDrawable(placeholder);
    }

    @Override
    public final void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    public abstract void setResource(@Nullable Z resource);

    @Override
    public final void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // With no transition, or one that returns false, the resource is set directly. When apply
        // returns true, the transition has handled the display itself and only the animation
        // bookkeeping below runs.
        if (transition == null || !transition.apply(resource, this)) {
            setResource(resource);
            if (resource instanceof Animatable) {
                Animatable animatable = (Animatable) resource;
                this.animatable = animatable;
                animatable.start();
                return;
            }
            this.animatable = null;
            return;
        }
        // In both branches an Animatable resource is stored and started, and any other resource
        // resets animatable to null so that lifecycle calls never touch a stale animation.
        if (resource instanceof Animatable) {
            Animatable animatable2 = (Animatable) resource;
            this.animatable = animatable2;
            animatable2.start();
            return;
        }
        this.animatable = null;
    }
}
