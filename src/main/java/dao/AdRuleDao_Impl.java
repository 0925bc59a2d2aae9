/*
 * Writes ad rule rows through Room. The constructor builds an insertion adapter that holds the
 * insert statement and binds one AdRuleData to it. insert runs that adapter inside its own
 * transaction on the given database.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.synerix.android.adblock.data.AdRuleData;

/** Room implementation of AdRuleDao, written in the style of AdRuleDatabase_Impl. */
public final class AdRuleDao_Impl implements AdRuleDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AdRuleData> __insertionAdapterOfAdRuleData;

    public AdRuleDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAdRuleData = new EntityInsertionAdapter<AdRuleData>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that conflicts on a key or unique column is replaced, so
                // the insert does not fail.
                return "INSERT OR REPLACE INTO `ad_rule_data` (`name`,`storageUrl`,`version`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AdRuleData entity) {
                // Indices start at 1 and follow the column order of the statement: name,
                // storageUrl, version.
                statement.bindString(1, entity.name);
                statement.bindString(2, entity.storageUrl);
                statement.bindLong(3, entity.version);
            }
        };
    }

    @Override
    public void insert(AdRuleData data) {
        // Room throws here when this blocking call is made inside a suspending (coroutine)
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAdRuleData.insert(data);
            // Without this mark, endTransaction rolls the insert back. An insert that throws skips
            // the mark, so nothing is committed.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

}
