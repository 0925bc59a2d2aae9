/*
 * Reads a match's named value group, or null if it did not take part.
 */
package app.sdk;

import java.util.regex.Matcher;

public final class MatcherGroupUtils {

    public static String valueGroup(Matcher matcher) {
        return matcher.group("value");
    }
}
