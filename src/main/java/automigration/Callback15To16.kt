package automigration

import androidx.room.migration.AutoMigrationSpec

/** The hook after the media_info rebuild of version 16; it has nothing to add. */
class Callback15To16 : AutoMigrationSpec
