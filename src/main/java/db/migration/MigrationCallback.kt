/*
 * Optional hook; implementers override onPrepare to act on the database.
 */
package db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

interface MigrationCallback {

    /**
     * Hook that receives the database; does nothing by default.
     */
    fun onPrepare(db: SupportSQLiteDatabase) {}
}
