/*
 * Small helpers for suppressed exceptions, SQLite change and row-id queries, and CSS-style rgba
 * strings.
 */
package app.util

import android.graphics.Color

import androidx.sqlite.SQLiteConnection as SqlConnection

import java.util.Locale

fun Throwable.addSuppressedIfDistinct(exception: Throwable) {
    // Throwable.addSuppressed rejects an exception suppressing itself, so the identical object is
    // skipped.
    if (this !== exception) {
        addSuppressed(exception)
    }
}

fun lastInsertRowId(sqlite: SqlConnection): Long {
    val changeCount = changeCount(sqlite)
    // When the last statement changed no rows, -1 is returned instead of a row id left over from
    // an older insert.
    if (changeCount == 0) {
        return -1
    }
    val statement = sqlite.prepare("SELECT last_insert_rowid()")
    statement.use {
        statement.step()
        return statement.getLong(0)
    }
}

fun changeCount(sqlite: SqlConnection): Int {
    val statement = sqlite.prepare("SELECT changes()")
    statement.use {
        statement.step()
        return statement.getLong(0).toInt()
    }
}

/**
 * Locale.US keeps the decimal point; 0x80FF0000 gives rgba(255,0,0,0.502).
 */
fun Int.rgbaString(): String =
    String.format(
        Locale.US,
        "rgba(%d,%d,%d,%.3f)",
        Color.red(this),
        Color.green(this),
        Color.blue(this),
        Color.alpha(this) / 255.0
    )
