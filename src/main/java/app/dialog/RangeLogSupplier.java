/*
 * Captures a tap position, the touch layer's size and the step's margin array, and formats them
 * into a hit-test log line when invoke is called.
 */
package app.dialog;

import app.text.StringUtils;

import kotlin.jvm.functions.Function0;

public final class RangeLogSupplier implements Function0 {
    public final float nowX;
    public final float nowY;
    public final int width;
    public final int height;
    public final Integer[] nowArray;

    public RangeLogSupplier(float nowX, float nowY, int width, int height, Integer[] nowArray) {
        this.nowX = nowX;
        this.nowY = nowY;
        this.width = width;
        this.height = height;
        this.nowArray = nowArray;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("OperationGuideB:: isInRange: nowX: ");
        sb.append(nowX);
        sb.append(", nowY: ");
        sb.append(nowY);
        sb.append(", width: ");

        int width = this.width;
        int height = this.height;
        Integer[] nowArray = this.nowArray;

        StringUtils.appendRange(sb, width, ", height: ", height, ", nowArray: ");

        // Appending an array to a StringBuilder writes its identity string, a type and hash code,
        // not the four margin values.
        sb.append(nowArray);
        String string = sb.toString();
        return string;
    }
}
