/*
 * Declares an abstract Room database type with no members of its own.
 */
package com.zalsabex.android.downloader.db

import androidx.room.RoomDatabase

abstract class MediaDatabase : RoomDatabase()
