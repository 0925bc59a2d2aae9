/*
 * Lazily formats a surface-change log line from the stored width and height, each passed with its
 * label.
 */
package app.callbacks;

public final class SurfaceSizeSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int width;
    public final int height;

    public SurfaceSizeSupplier(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override
    public final Object invoke() {
        return B0.h_2.c(this.width, this.height, "onSurfaceChanged: w = ", ",h = ");
    }
}
