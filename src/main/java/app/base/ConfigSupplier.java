package app.base;

import Uc.E_2;
import Uc.U_2;

/**
 * Supplier whose result depends on kind: 0, 1 and 2 each have a branch, and any other kind returns
 * a new DefaultResult.
 */
public final class ConfigSupplier implements Ic.a_2 {
    public final int kind;

    public ConfigSupplier(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                bd.c_2 scheduler = U_2.a;
                return E_2.a(bd.b_2.c);
            }
            case 1: {
                Yd.a_2.b_2 forest = Yd.a_2.a;
                // The forest is tagged before it is returned, so callers receive it already
                // tagged.
                forest.l("SynerixAd");
                return forest;
            }
            case 2: {
                uc.m_2 holder = dc.b_2.a;
                return "keep-alive";
            }
            default:
                return new app.result.DefaultResult();
        }
    }
}
