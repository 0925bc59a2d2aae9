/*
 * A one-argument function whose result depends only on kind: kind 0 returns Unit and every other
 * kind returns true, and both ignore the argument.
 */
package ad.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorFilterFunction implements Function1 {
    // Selects the result that invoke() returns.
    public final int kind;

    public ErrorFilterFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                // This cast still throws if kind 0 is given an argument that is not a Throwable.
                Throwable th = (Throwable) obj;
                return Unit.INSTANCE;
            default:
                return Boolean.TRUE;
        }
    }
}
