package app.monitor;

import functions.Supplier;

/**
 * Every variant returns a fixed string. Variant 1 built a Component, a class that exists nowhere,
 * was created by nothing and is left out.
 */
public final class PrintMessageSupplier implements Supplier {
    public final int variant;

    public PrintMessageSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return "CloudStorage:: stopPrint: 结束打印";
            default:
                return " serverParse: start";
        }
    }
}
