/*
 * A target used only to warm a load: it reports the original size, ignores failures and discards
 * the loaded resource. Once its request reports complete, it posts itself to a shared main-thread
 * handler. That handler passes the target back to the object it was built with.
 */
package app.imagetarget;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import imagerequest.ImageRequest;
import imagetransition.Transition;

public final class PreloadTarget<Z> extends SizedTarget<Z> {
    // Message 1 hands the finished target back to its request manager on the main thread.
    public static final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            // Any other message code returns false, so the handler leaves that message unhandled.
            if (message.what != 1) {
                return false;
            }
            PreloadTarget target = (PreloadTarget) message.obj;
            target.requestManager.j(target);
            return true;
        }
    });
    public final com.bumptech.glide.l_2 requestManager;

    public PreloadTarget(com.bumptech.glide.l_2 requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public final void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        ImageRequest request = this.request;
        // Nothing is posted if no request is attached or the request is not yet complete.
        if (request != null) {
            if (request.isComplete()) {
                mainHandler.obtainMessage(1, this).sendToTarget();
            }
        }
    }
}
