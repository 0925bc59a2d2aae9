/*
 * Joins a prefix and a value's string form; a null value appears as "null".
 */
package text;

/** Message text for the data-binding mapper's errors. */
public final class Messages {
    private Messages() {
    }

    /** The prefix followed by the value, e.g. "... Received: " + tag. */
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }
}
