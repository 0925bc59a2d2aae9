package app.dialog;

import logging.LogUtils;

import kotlin.jvm.functions.Function0;

/**
 * Lazy log line recording the animation step index it was given.
 */
public final class AnimStepSupplier implements Function0 {
    public final int stepIndex;

    public AnimStepSupplier(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    @Override
    public final Object invoke() {
        return LogUtils.format(stepIndex, "OperationGuideB:: setAnimStep: stepIndex: ");
    }
}
