package app.monitor;

import component.Component;

import functions.Supplier;

/**
 * Variant 1 builds a new Component on every call. Variant 0 and every other value return fixed
 * strings.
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
            case 1:
                return new Component();
            default:
                return " serverParse: start";
        }
    }
}
