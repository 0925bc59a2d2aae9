/*
 * Base class for targets that have a fixed size and no view. It keeps the attached request,
 * reports its size to a receiver at once, and makes the remaining lifecycle and load callbacks
 * final no-ops. Only onLoadFailed and onResourceReady are left to subclasses.
 */
package app.imagetarget;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import imagerequest.ImageRequest;
import imagerequest.SizeReceiver;
import imageutil.ImageUtils;

public abstract class SizedTarget<T> implements Target<T> {
    public final int height;

    @Nullable
    public ImageRequest request;
    /**
     * Set once in the constructor; it is passed unchanged, together with height, to every size
     * receiver.
     */
    public final int width;

    public SizedTarget() {
        // Both dimensions are set to Integer.MIN_VALUE, the original size.
        if (ImageUtils.isValidSize(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            this.width = Integer.MIN_VALUE;
            this.height = Integer.MIN_VALUE;
        } else {
            // If the size check rejects the values, construction fails with this message, which
            // spells out the rejected width and height as the literal value of Integer.MIN_VALUE.
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
    }

    @Override
    @Nullable
    public final ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(@Nullable ImageRequest request) {
        this.request = request;
    }

    @Override
    public final void getSize(@NonNull SizeReceiver receiver) {
        // The size is reported synchronously from the stored values, so removeCallback has nothing
        // pending to cancel and is left empty.
        receiver.onSizeReady(this.width, this.height);
    }

    @Override
    public final void removeCallback(@NonNull SizeReceiver receiver) {
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable drawable) {
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
