/*
 * Lazily formats a player error line from two parts: a category, whose name comes from
 * PlayerErrorMessages, and a numeric code mapped to a name.
 */
package app.callbacks;

public final class ErrorCodeSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int category;
    public final int code;

    public ErrorCodeSupplier(int i, int i2) {
        this.category = i;
        this.code = i2;
    }

    @Override
    public final Object invoke() {
        String categoryName = PlayerErrorMessages.categoryName(this.category);
        int i = this.code;
        String str;
        // Only codes 33001 to 33008 have names. Any other code falls through to the last branch,
        // so 33009 becomes "unknown_33009" and 0 becomes "unknown_0".
        if (i == 33001) {
            str = "WAIT_MUTEX_ENOMEM";
        } else if (i == 33002) {
            str = "COULD_NOT_ALLOCATE_CONTEXT";
        } else if (i == 33003) {
            str = "AV_FORMAT_OPEN_INPUT";
        } else if (i == 33004) {
            str = "COULD_NOT_FIND_CODEC_PARAMETERS";
        } else if (i == 33005) {
            str = "FAILED_TO_OPEN_FILE";
        } else if (i == 33006) {
            str = "AV_ERROR_EOF";
        } else if (i == 33007) {
            str = "TOGGLE_BUFFERING";
        } else if (i == 33008) {
            str = "AV_PACKET_REF";
        } else {
            str = "unknown_" + i;
        }
        // The four pieces are passed in label, value, label, value order.
        return C0.a_2.c("Error = ", categoryName, ", message = ", str);
    }
}
