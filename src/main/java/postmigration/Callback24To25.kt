package postmigration

import androidx.room.migration.AutoMigrationSpec

/** The hook after the media_info rebuild of version 25; it has nothing to add. */
class Callback24To25 : AutoMigrationSpec
