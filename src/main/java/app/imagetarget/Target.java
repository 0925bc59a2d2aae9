/*
 * Contract between an image request and whatever shows its result. The request is stored and read
 * back through setRequest and getRequest. The size is given to a receiver through getSize, and
 * removeCallback can withdraw that receiver. Progress arrives through the started, ready, failed
 * and cleared callbacks.
 */
package app.imagetarget;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import imagerequest.ImageRequest;
import imagerequest.SizeReceiver;
import imagetransition.Transition;
import lifecycle.LifecycleListener;

public interface Target<R> extends LifecycleListener {
    @Nullable
    ImageRequest getRequest();

    void getSize(@NonNull SizeReceiver receiver);

    void onLoadCleared(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onLoadStarted(@Nullable Drawable placeholder);

    void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

    void removeCallback(@NonNull SizeReceiver receiver);

    void setRequest(@Nullable ImageRequest request);
}
