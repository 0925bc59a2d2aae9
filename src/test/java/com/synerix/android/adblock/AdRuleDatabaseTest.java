/*
 * Inserts two AdRuleData rows with the same name through the Room DAO on a background thread. It
 * then reads ad_rule_data with raw SQL to check that the second insert replaced the first.
 */
package com.synerix.android.adblock;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import com.synerix.android.adblock.data.AdRuleData;
import com.synerix.android.adblock.data.AdRuleDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules database opens on its hand-written schema and keeps one row per filter name. */
@RunWith(RobolectricTestRunner.class)
public class AdRuleDatabaseTest {

    @Test
    public void storedRuleReplacesTheRowOfTheSameName() throws Exception {
        AdRuleDatabase db = AdRuleDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Room refuses the main thread; the workers run on a background one.
        Thread worker = new Thread(() -> {
            db.adRuleDao().insert(new AdRuleData("easylist", "rules/easylist.txt", 1));
            db.adRuleDao().insert(new AdRuleData("easylist", "rules/easylist.txt", 2));
        });
        worker.start();
        // join() makes both inserts finish before the query. The read runs on the test thread
        // through the open helper rather than the DAO.
        worker.join();
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT name, version FROM ad_rule_data")) {
            // A single row holding version 2 means the insert replaced the row by name. Ignoring
            // the insert would have kept version 1, and appending would have left two rows.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("easylist", c.getString(0));
            assertEquals(2, c.getInt(1));
        }
    }
}
