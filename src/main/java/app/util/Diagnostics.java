/*
 * Appends the label and the value to the builder that Messages.build returned and gives back the
 * whole line; the builder itself is changed in place.
 */
package app.util;

/** Ends a log line built with Messages.build: the label and its value. */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static String format(StringBuilder builder, String label, Object value) {
        return builder.append(label).append(value).toString();
    }
}
