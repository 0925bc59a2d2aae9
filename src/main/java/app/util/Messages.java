/*
 * Makes a new builder holding prefix, value and suffix, which Diagnostics.format then finishes:
 * build(5, "n=", ";") starts "n=5;".
 */
package app.util;

/** Starts a log line: prefix, value, suffix. */
public final class Messages {
    private Messages() {
    }

    public static StringBuilder build(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
