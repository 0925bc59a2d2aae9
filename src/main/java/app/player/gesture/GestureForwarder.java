/*
 * Adapts platform GestureDetector callbacks to a GestureOverlayListener: every override drops null
 * events and otherwise forwards the event unchanged. The boolean handed back to GestureDetector is
 * fixed here rather than taken from the target, except in onScroll.
 */
package app.player.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public final class GestureForwarder extends GestureDetector.SimpleOnGestureListener {

    public final GestureOverlayListener target;

    public GestureForwarder(@NonNull GestureOverlayListener target) {
        this.target = target;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        } else {
            this.target.onDown(motionEvent);

            return true;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        if (motionEvent != null && motionEvent2 != null) {
            return this.target.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
        } else {
            return false;
        }
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        if (motionEvent != null && motionEvent2 != null) {
            this.target.onFling(motionEvent, motionEvent2, velocityX, velocityY);
        }

        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        } else {
            this.target.onSingleTapUp(motionEvent);

            return true;
        }
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return;
        }

        this.target.onLongPress(motionEvent);
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return;
        }

        this.target.onShowPress(motionEvent);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        } else {
            this.target.onDoubleTap(motionEvent);

            return true;
        }
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        } else {
            this.target.onDoubleTapEvent(motionEvent);

            return true;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        } else {
            this.target.onSingleTapConfirmed(motionEvent);

            return true;
        }
    }

    @Override
    public final boolean onContextClick(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        } else {
            this.target.onContextClick(motionEvent);

            return true;
        }
    }

}
