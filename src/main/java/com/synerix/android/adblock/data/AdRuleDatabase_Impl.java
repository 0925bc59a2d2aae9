/*
 * Implements AdRuleDatabase on Room with one table, ad_rule_data, at schema version 1.
 * createOpenHelper wires a delegate that Room's open helper calls to create, drop, migrate, open
 * and validate that table, and each of those lifecycle steps also fans out to the callbacks
 * registered on the builder. The DAO is created lazily and shared, and clearAllTables wipes the
 * table and then compacts the file.
 */
package com.synerix.android.adblock.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import dao.AdRuleDao;
import dao.AdRuleDao_Impl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRuleDatabase_Impl extends AdRuleDatabase {
    /**
     * Volatile so that the unlocked check in adRuleDao sees a DAO published by another thread.
     */
    public volatile AdRuleDao_Impl _adRuleDao;

    @Override
    public final AdRuleDao adRuleDao() {
        if (this._adRuleDao != null) {
            return this._adRuleDao;
        }
        // The second null check under the lock keeps two racing callers from each creating a DAO.
        synchronized (this) {
            if (this._adRuleDao == null) {
                this._adRuleDao = new AdRuleDao_Impl(this);
            }
            return this._adRuleDao;
        }
    }

    @Override
    public final void clearAllTables() {
        // The delete, checkpoint and VACUUM below block on disk work, so this refuses to run on
        // the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `ad_rule_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs after the transaction ends so that the WAL content is written back to the
            // main file before VACUUM shrinks it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Only ad_rule_data is observed; there are no shadow tables or views to map.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"ad_rule_data"});
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) fixes schema version 1; the identity string passed after the delegate must
        // match the one written into room_master_table below.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // name is the primary key, so at most one row exists per name; storageUrl and
                // version are both required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ad_rule_data` (`name` TEXT NOT NULL, `storageUrl` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The single master row stores the schema identity that Room reads back on later
                // opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '012aa20adaa09fca165dea7f8cef6e62')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table and then tells each registered callback that a destructive
                // migration happened.
                db.execSQL("DROP TABLE IF EXISTS `ad_rule_data`");
                AdRuleDatabase_Impl database = AdRuleDatabase_Impl.this;
                if (database.mCallbacks != null) {
                    int size = database.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) database.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                AdRuleDatabase_Impl database = AdRuleDatabase_Impl.this;
                if (database.mCallbacks != null) {
                    int size = database.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) database.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                AdRuleDatabase_Impl database = AdRuleDatabase_Impl.this;
                // mDatabase is set and the invalidation tracker bound before the callbacks run, so
                // callbacks that query see a ready database.
                database.mDatabase = db;
                database.internalInitInvalidationTracker(db);
                if (database.mCallbacks != null) {
                    int size = database.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) database.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap _columnsAdRuleData = new HashMap(3);
                // The column arguments are name, SQL type, not-null flag, primary key position (1
                // only for name, 0 for the non-key columns) and no default value.
                _columnsAdRuleData.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsAdRuleData.put("storageUrl", new TableInfo.Column("storageUrl", "TEXT", true, 0, null, 1));
                _columnsAdRuleData.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysAdRuleData = new HashSet(0);
                HashSet _indicesAdRuleData = new HashSet(0);
                TableInfo _infoAdRuleData = new TableInfo("ad_rule_data", _columnsAdRuleData, _foreignKeysAdRuleData, _indicesAdRuleData);
                // Reads the live table's schema and compares it with the expected one; any
                // difference in columns, keys or indices yields an invalid result whose message
                // shows both.
                TableInfo _existingAdRuleData = TableInfo.read(db, "ad_rule_data");
                if (!_infoAdRuleData.equals(_existingAdRuleData)) {
                    return new RoomOpenHelper.ValidationResult(false, "ad_rule_data(com.synerix.android.adblock.data.AdRuleData).\n Expected:\n" + _infoAdRuleData + "\n Found:\n" + _existingAdRuleData);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "012aa20adaa09fca165dea7f8cef6e62", "532a37f116c2f60257d93e7277dd689d");
        Context context = configuration.context;
        // The open helper needs a context, so a configuration without one is rejected before any
        // file is opened.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            SupportSQLiteOpenHelper.Configuration config = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openCallback, false, false);
            return configuration.sqliteOpenHelperFactory.create(config);
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared for this schema.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // AdRuleDao is listed with no required type converters.
        converters.put(AdRuleDao.class, Collections.emptyList());
        return converters;
    }
}
