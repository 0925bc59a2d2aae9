/*
 * Builds a version-15 media_info table by hand in the nova_media_info database file, then lets
 * MediaInfoDatabase open that same file, so the DAO is first used on a database that starts out
 * old. The first half checks that a row written at version 15 survives with its columns, and that
 * fields the old table lacked (the m3u8 flag and the audio URI) come back as false and null. The
 * second half inserts, reads, counts and deletes a new row through the same DAO.
 */
package com.synerix.android.downloader.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import java.util.HashMap;
import media.info.db.MediaInfo;
import media.info.db.MediaInfoRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** nova_media_info: an older media_info reaches version 25 with its rows, and rows round-trip. */
@RunWith(RobolectricTestRunner.class)
public class MediaInfoDatabaseTest {

    @Test
    public void version15TableMigratesAndRowsRoundTrip() {
        Application app = RuntimeEnvironment.getApplication();
        // Opened by the same name that getInstance opens later, so the singleton finds this file
        // and its version instead of creating a fresh database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("nova_media_info"), null);
        old.execSQL("CREATE TABLE `media_info` (`taskId` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadStartTime` INTEGER NOT NULL, `localUri` TEXT, `visited` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` REAL NOT NULL, `thumbnailUrl` TEXT, `fromUrl` TEXT, `totalSize` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isImg` INTEGER NOT NULL, `isAudioTag` INTEGER NOT NULL, `headerReferer` TEXT, `headerUserAgent` TEXT, `headerMap` TEXT, `dataSource` TEXT, `mimeType` TEXT, `parentTaskId` INTEGER NOT NULL, `mediaUri` TEXT, `downloadCompleteCount` INTEGER NOT NULL, `resumeTime` INTEGER NOT NULL, `targetSavePath` TEXT, `fileType` INTEGER NOT NULL, `fromChannel` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`taskId`))");
        old.execSQL("INSERT INTO media_info (taskId, sourceUrl, downloadStartTime, visited, name, duration, totalSize,"
                + " isGroup, isImg, isAudioTag, parentTaskId, downloadCompleteCount, resumeTime, fileType, width, height)"
                + " VALUES (7, 'https://example.com/a.mp4', 100, 1, 'a', 3.5, 2048, 0, 0, 0, 0, 1, 0, 1, 640, 360)");
        // The user version is what marks the file as old when MediaInfoDatabase opens it; left
        // unset, it would read as 0.
        old.setVersion(15);
        // Closed before the singleton opens the same file.
        old.close();

        MediaInfoRepository dao = MediaInfoDatabase.Companion.getInstance(app).getMediaInfoDao();
        MediaInfo migrated = dao.getById(7);
        assertEquals("a", migrated.getName());
        assertEquals(640, migrated.getWidth());
        // The version-15 table had no column for these, so the values show what the upgraded table
        // gives rows written before it.
        assertFalse(migrated.isM3u8());
        assertNull(migrated.getAudioUri());

        MediaInfo row = new MediaInfo(8, 200, "https://example.com/b.m3u8");
        row.setName("b");
        row.setDuration(12.5);
        row.setM3u8Value(true);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Referer", "https://example.com/");
        row.setHeaderMap(headers);
        dao.insert(row);
        MediaInfo read = dao.getById(8);
        assertEquals(12.5, read.getDuration(), 0.0);
        // The headers are compared as a whole map, so the round trip must keep every key and
        // value, not only the count.
        assertEquals(headers, read.getHeaderMap());
        // Two rows: the upgraded taskId 7 and the newly inserted 8.
        assertEquals(2, dao.getAll().size());
        dao.delete(8);
        assertNull(dao.getById(8));
    }
}
