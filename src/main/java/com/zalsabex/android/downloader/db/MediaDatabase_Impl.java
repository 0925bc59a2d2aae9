/*
 * Sets up the database holding the m3u8_task table: url is a TEXT primary key that cannot be null,
 * and taskIds is optional TEXT. An anonymous callback supplies the steps that create, drop, open
 * and check the table. The callback, the two hash strings and the config's context and name go to
 * the factory in config.a, whose result is returned.
 */
package com.zalsabex.android.downloader.db;

import android.content.Context;

import h.r.e;
import h.r.f_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class MediaDatabase_Impl extends MediaDatabase {
    @Override // h.r.e
    public h.s.a.c_2 a(h.r.a config) {
        f_2 callback = new f_2(config, new f_2.a(1) {

            @Override // h.r.f_2.a
            public void a(h.s.a.b db) {
                ((h.s.a.g.a) db).e.execSQL("CREATE TABLE IF NOT EXISTS `m3u8_task` (`taskIds` TEXT, `url` TEXT NOT NULL, PRIMARY KEY(`url`))");
                h.s.a.g.a sqliteDb = (h.s.a.g.a) db;
                sqliteDb.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, holding the same
                // hash passed as the first string after the callback.
                sqliteDb.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"92563c52e30200b2e0d77ff1d8ed4e70\")");
            }

            @Override // h.r.f_2.a
            public void b(h.s.a.b db) {
                ((h.s.a.g.a) db).e.execSQL("DROP TABLE IF EXISTS `m3u8_task`");
            }

            @Override // h.r.f_2.a
            public void c(h.s.a.b db) {
                // g_4 may be null, so the loop is guarded; each entry gets a(db) here and b(db) in
                // the following step.
                List<e.b> list = MediaDatabase_Impl.this.g_4;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MediaDatabase_Impl.this.g_4.get(i).a(db);
                    }
                }
            }

            @Override // h.r.f_2.a
            public void d(h.s.a.b db) {
                // a_4 is assigned before this.a(db) and the listeners run.
                MediaDatabase_Impl.this.a_4 = db;
                MediaDatabase_Impl.this.a(db);
                List<e.b> list = MediaDatabase_Impl.this.g_4;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MediaDatabase_Impl.this.g_4.get(i).b(db);
                    }
                }
            }

            @Override // h.r.f_2.a
            public void e(h.s.a.b db) {
                HashMap hashMap = new HashMap(2);
                hashMap.put("taskIds", new h.r.j.a.a_2("taskIds", "TEXT", false, 0));
                hashMap.put("url", new h.r.j.a.a_2("url", "TEXT", true, 1));
                // Expected shape is two columns, url non-null at primary key position 1 and
                // taskIds nullable outside the key, with both extra sets empty.
                h.r.j.a expectedInfo = new h.r.j.a("m3u8_task", hashMap, new HashSet(0), new HashSet(0));
                h.r.j.a existingInfo = h.r.j.a.a(db, "m3u8_task");
                // Any mismatch, such as url missing NOT NULL, throws with both descriptions in the
                // message.
                if (!expectedInfo.equals(existingInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle m3u8_task(com.zalsabex.android.downloader.db.M3u8Task).\n" + " Expected:\n" + expectedInfo + "\n" + " Found:\n" + existingInfo);
                }
            }
        }, "92563c52e30200b2e0d77ff1d8ed4e70", "2aaa9dbd0f2eee8460cbb5fd396e48be");
        Context context = config.b;
        String name = config.c;
        // A null context fails before the factory is reached.
        if (context != null) {
            return ((h.s.a.g.c_2) config.a).a(new h.s.a.c_2.b(context, name, callback));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // h.r.e
    public h.r.d c() {
        return new h.r.d(this, "m3u8_task");
    }
}
