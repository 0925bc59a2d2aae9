/*
 * Gives image targets a slot for the attached request and empty load and lifecycle callbacks, so
 * subclasses override only the events they need. getSize, removeCallback and onResourceReady are
 * left to subclasses, and onDestroy is final and empty, so subclasses cannot react to destruction.
 */
package app.imagetarget;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import imagerequest.ImageRequest;

@Deprecated
public abstract class BaseTarget<Z> implements Target<Z> {

    @Nullable
    public ImageRequest request;

    @Override
    @Nullable
    public ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public void setRequest(@Nullable ImageRequest request) {
        this.request = request;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
