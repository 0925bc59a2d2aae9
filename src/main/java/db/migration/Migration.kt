/*
 * Base class for schema migrations from startVersion to endVersion. migrate3 unwraps a
 * SupportSQLiteConnection and passes its database to migrate2. A subclass must override one of the
 * two, or a NotImplementedError is thrown.
 */
package db.migration

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

internal abstract class Migration(val startVersion: Int, val endVersion: Int) {
    open fun migrate3(connection: SQLiteConnection){
        // Any other kind of connection has no SupportSQLiteDatabase to pass on.
        if (connection is SupportSQLiteConnection) {
            migrate2(connection.db)
        } else {
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding the " +
                        "migrate(SQLiteConnection) function."
            )
        }
    }

    open fun migrate2(db: SupportSQLiteDatabase) {
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) " +
                    "requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }
}
