/*
 * Two static helpers: the start offset of the named group value, and a ContentResolver query with
 * a column projection but no query arguments and no cancellation signal.
 */
package app.sdk;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;

public final class MatcherResolverUtils {

    public static int startOfValueGroup(Matcher matcher) {
        return matcher.start("value");
    }

    public static Cursor queryColumns(ContentResolver contentResolver, Uri uri, String[] projection) {
        return contentResolver.query(uri, projection, null, null);
    }
}
