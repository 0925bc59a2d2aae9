package app.callbacks;

import bridge.BridgeLogBuilder;

import functions.Supplier;

/**
 * Builds a double-tap log line from the width, split, tap x and index captured at construction,
 * and assembles the text only when invoked.
 */
public final class DoubleTapLogSupplier implements Supplier {
    public final int width;
    public final int split;
    public final float x;
    public final int index;

	public DoubleTapLogSupplier(int width, float x, int split, int index) {
		this.width = width;
		this.split = split;
		this.x = x;
		this.index = index;
	}

    @Override
    public final Object invoke() {
        // The cast truncates toward zero, so x = 12.9 logs as 12.
        int xInt = (int) x;
		return BridgeLogBuilder.create(width, split, "onDoubleTap : width = ", ", split = ", ", x = ").append(xInt)
				.append(", index = ").append(index).toString();
    }

}
