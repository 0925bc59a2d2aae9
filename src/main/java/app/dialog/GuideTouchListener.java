/*
 * Detects taps on a three-step guide overlay and advances the guide. A touch counts as a tap only
 * if the finger stays within 100 pixels of where it went down. A tap inside the current step's
 * target rectangle plays that step's animation and moves to the next step. All gesture state (down
 * point, tap flag and current step) is kept on the guide dialog; this listener holds none of its
 * own.
 */
package app.dialog;

import app.databinding.LayoutOperationGuideBBinding;
import app.ui.handlers.DeferredValueProvider;
import app.common.ActionLog;
import logging.AppLogger;

import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class GuideTouchListener implements View.OnTouchListener {
    public final GuideDialog2 guide;

    public GuideTouchListener(GuideDialog2 guide) {
        this.guide = guide;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        GuideDialog2 guide = this.guide;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                guide.downX = event.getX();
                guide.downY = event.getY();
                // Despite its name, moved marks a tap candidate, and it is set true on every
                // down.
                guide.moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Drift is checked on each axis separately, so moving more than 100 pixels on
                // either one cancels the tap. For example, going down at (50, 50) and moving to
                // (160, 60) clears the flag. Once cleared, the flag stays false until the next
                // down event.
                if (guide.moved && (Math.abs(moveX - guide.downX) > 100 ||
                        Math.abs(moveY - guide.downY) > 100)) {
                    guide.moved = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                AppLogger.Forest forest = AppLogger.forest;
                forest.log(new DeferredValueProvider(guide, 2));
                if (guide.moved) {

                    float upX = event.getX();
                    float upY = event.getY();


                    int step = guide.currentStep;
                    // Steps 1 to 3 map to their own margin arrays. Any other step, including 4
                    // after the last hit, yields null, so later taps do nothing.
                    Integer[] nowArray = step != 1 ? (step != 2 ? (step != 3 ? null : guide.guideMarginsThird) : guide.guideMarginsSecond) : guide.guideMarginsFirst;


                    LayoutOperationGuideBBinding temp = guide.binding;
                    View guideView = temp != null ? temp.touchLayer : null;
                    if (guideView != null && nowArray != null) {
                        int width = guideView.getWidth();
                        int height = guideView.getHeight();

                        forest.log(new RangeLogSupplier(upX, upY, width, height, nowArray));

                        // Margins are given in a 220 by 260 design grid, in the order left, top,
                        // right, bottom, and are scaled to the touch layer's size. For example, a
                        // width of 440 and nowArray[0] of 20 give a left edge of 40 pixels.
                        if (upX >= nowArray[0] * width * 1.0f / 220 &&
                                upX <= nowArray[2] * width * 1.0f / 220 &&
                                upY >= nowArray[1] * height * 1.0f / 260 &&
                                upY <= nowArray[3] * height * 1.0f / 260) {
                            forest.log(new ActionLog(2));
                            switch (guide.currentStep) {
                                case 1:
                                    LottieAnimationView av1 = guide.binding.stepAnimation1;
                                    if (av1 != null) {
                                        av1.playAnimation();
                                    }
                                    break;
                                case 2:
                                    LottieAnimationView av2 = guide.binding.stepAnimation2;
                                    if (av2 != null) {
                                        av2.playAnimation();
                                    }
                                    break;
                                case 3:
                                    LottieAnimationView av3 = guide.binding.stepAnimation3;
                                    if (av3 != null) {
                                        av3.playAnimation();
                                    }
                                    break;
                            }
                            // The step advances only on a hit, after its animation has started, so
                            // a missed tap leaves the guide on the same step.
                            guide.currentStep++;
                        }
                    }
                }
                break;
        }
        // Returning true for every action consumes the whole gesture, which is needed to receive
        // the move and up events that follow a down.
        return true;
    }
}
