/*
 * Holds the Firebase Functions client, fetched by getInstance on first access and reused after
 * that.
 */
package fbdserver

import com.google.firebase.functions.FirebaseFunctions

/** The Facebook parse server's client: callable functions that FbCommonParseJob calls by URL. */
object FbdParseServer {
    val functions: FirebaseFunctions by lazy { FirebaseFunctions.getInstance() }
}
