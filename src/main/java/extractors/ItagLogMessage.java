/*
 * Logs the itag number that a format lookup matched; kind is that number.
 */
package extractors;

import functions.Supplier;
import logging.LogUtils;

public final class ItagLogMessage implements Supplier {
    public final int kind;

    public ItagLogMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return LogUtils.format(kind, "find by itag: ");
    }
}
