/*
 * Two static helpers: the end offset of the named group value, and a setter for
 * Configuration.colorMode.
 */
package app.sdk;

import android.content.res.Configuration;

import java.util.regex.Matcher;

public final class MatcherConfigUtils {

    /**
     * Returns -1 when the group took no part in the match.
     */
    public static int endOfValueGroup(Matcher matcher) {
        return matcher.end("value");
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
