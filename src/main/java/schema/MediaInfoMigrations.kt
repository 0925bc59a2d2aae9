/*
 * Each migration runs one ALTER TABLE per column string on media_info, in the order given. The
 * subclasses differ only in the columns they pass, and they take their versions from the caller.
 */
package schema

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * media_info from version 2 to 15 and from 20 to 24: each step adds the columns that the next
 * version's table has, in the column order of the version 16 and 25 tables (Migration15To16,
 * Migration24To25). NOT NULL columns get DEFAULT 0 so existing rows keep a value; the two rebuilds
 * then give the columns their entity definitions.
 */
open class AddMediaInfoColumns(startVersion: Int, endVersion: Int, private vararg val columns: String) :
    Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite adds one column per ALTER statement and rejects a NOT NULL column without a
        // non-null default; a column that already exists makes the statement throw.
        for (column in columns) db.execSQL("ALTER TABLE `media_info` ADD COLUMN $column")
    }
}

/**
 * The versions are passed through unchanged, so the caller must supply the step that the name
 * shows, here 2 and 3.
 */
class Migration2To3(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`isAudioTag` INTEGER NOT NULL DEFAULT 0")
class Migration3To4(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`headerReferer` TEXT", "`headerUserAgent` TEXT")
class Migration4To5(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`headerMap` TEXT")
class Migration5To6(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`dataSource` TEXT")
class Migration6To7(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`mimeType` TEXT")
class Migration7To8(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`parentTaskId` INTEGER NOT NULL DEFAULT 0")
class Migration8To9(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`mediaUri` TEXT")
class Migration9To10(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`downloadCompleteCount` INTEGER NOT NULL DEFAULT 0")
class Migration10To11(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`resumeTime` INTEGER NOT NULL DEFAULT 0")
class Migration11To12(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`targetSavePath` TEXT")
/**
 * Existing rows get fileType 1 here, not 0 like the other NOT NULL columns.
 */
class Migration12To13(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`fileType` INTEGER NOT NULL DEFAULT 1")
class Migration13To14(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`fromChannel` TEXT")
/**
 * Two strings give two statements: width first, then height.
 */
class Migration14To15(s: Int, e: Int) :
    AddMediaInfoColumns(s, e, "`width` INTEGER NOT NULL DEFAULT 0", "`height` INTEGER NOT NULL DEFAULT 0")
class Migration20To21(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`isDash` INTEGER NOT NULL DEFAULT 0")
class Migration21To22(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`audioUri` TEXT")
class Migration22To23(s: Int, e: Int) : AddMediaInfoColumns(s, e, "`isCached` INTEGER NOT NULL DEFAULT 0")
class Migration23To24(s: Int, e: Int) :
    AddMediaInfoColumns(s, e, "`socialMediaProfileUrl` TEXT", "`socialMediaAvatarUrl` TEXT")
