/*
 * Holds a list and, on invoke, either reports its size through LogUtils.countMessage for kind 0
 * or, for any other kind, appends the list's string form after "getParserChain >>> ".
 */
package extractors;

import java.util.ArrayList;

import functions.Supplier;
import logging.LogUtils;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class Mp4ParseLogMessage implements Supplier {

    public final int kind;

    public final ArrayList list;

    public Mp4ParseLogMessage(int kind, ArrayList list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LogUtils.countMessage(this.list.size(), "parse mp4 format, size: ");
            default:
                // An empty list prints as "[]".
                return "getParserChain >>> " + this.list;
        }
    }
}
