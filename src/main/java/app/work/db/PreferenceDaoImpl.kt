/*
 * Implements PreferenceDao over a WorkDatabase. Inserts go through a PreferenceInsertionAdapter
 * inside a transaction, and getLongValue reads the long_value column for one key through a query
 * with a bound argument.
 */
package app.work.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase

class PreferenceDaoImpl(val __db: WorkDatabase) : PreferenceDao {
  val __insertionAdapterOfPreference: PreferenceInsertionAdapter = PreferenceInsertionAdapter(__db)

  public override fun insert(preference: Preference): Unit {
    // The insert is committed only if setTransactionSuccessful is reached. endTransaction in
    // finally rolls back if the adapter throws.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPreference.insert(preference)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun getLongValue(key: String): Long? {
    val _sql: String = "SELECT long_value FROM Preference where `key`=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.b(1, _sql)
    var _argIndex: Int = 1
    // The key fills the single "?" placeholder at position 1.
    _statement.bindString(_argIndex, key)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = __db.query(_statement, null)
    try {
      val _result: Long?
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null
        } else {
          _result = _cursor.getLong(0)
        }
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed and the statement released even when reading throws.
      _cursor.close()
      _statement.release()
    }
  }
}
