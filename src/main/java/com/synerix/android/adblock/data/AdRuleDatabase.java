/*
 * Room database for ad rule rows, opened lazily as one cached instance that Companion.getInstance
 * returns; callers reach the rows through adRuleDao.
 */
package com.synerix.android.adblock.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.AdRuleDao;

public abstract class AdRuleDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();
    /** Set by Companion.getInstance. */
    public static volatile AdRuleDatabase instance;
    public static final RoomDatabase.Callback callback = new RoomDatabase.Callback() {
    };

    public abstract AdRuleDao adRuleDao();

    public static final class Companion {
        /** Opens the rules database once per process and keeps it in instance. */
        public AdRuleDatabase getInstance(Context context) {
            AdRuleDatabase db = instance;
            if (db == null) {
                synchronized (this) {
                    // The value is read again under the lock so that a thread that lost the race
                    // reuses the database already built instead of opening another one.
                    db = instance;
                    if (db == null) {
                        // The application context keeps the cached database from holding on to a
                        // shorter-lived context.
                        db = Room.databaseBuilder(context.getApplicationContext(), AdRuleDatabase.class, "ad_rule_db").addCallback(callback).build();
                        instance = db;
                    }
                }
            }
            return db;
        }
    }
}
