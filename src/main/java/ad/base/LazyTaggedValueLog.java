/*
 * Holds a tagged value and formats it into a log line on demand. Each constructor fixes kind, so
 * value is an AdFactory for the message about waiting for SDK init, and an Integer size otherwise.
 */
package ad.base;

import functions.Supplier;

public final class LazyTaggedValueLog implements Supplier {
    // Selects the message that invoke() builds.
    public final int kind;
    public final Object value;
    public final String tag;

    public LazyTaggedValueLog(AdFactory factory, String tag) {
        this.kind = 0;
        this.value = factory;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        Object obj = this.value;
        switch (this.kind) {
            case 0:
                return ((AdFactory) obj).getAdType() + "(" + this.tag + ") Start waiting ad sdk init...";
            default:
                Integer num = (Integer) obj;
                // A size of 3 with tag "page" yields "JsHolder:: finishDetectVideo: page :: size =
                // 3".
                return "JsHolder:: finishDetectVideo: " + this.tag + " :: size = " + num;
        }
    }

    public LazyTaggedValueLog(String tag, Integer size) {
        this.kind = 1;
        this.tag = tag;
        this.value = size;
    }
}
