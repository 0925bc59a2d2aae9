package com.synerix.android.adblock.data;

import androidx.room.RoomDatabase;

import dao.AdRuleDao;

public abstract class AdRuleDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();
    /**
     * DownloadWorker reads this field without creating it, so it must be assigned before any
     * download runs.
     */
    public static volatile AdRuleDatabase instance;
    public static final RoomDatabase.Callback callback = new RoomDatabase.Callback() {
    };

    public abstract AdRuleDao adRuleDao();

    public static final class Companion {
    }
}
