package app.savedrecords

/**
 * Writes [StatusSaveRecord] entries to the database.
 */
interface SaveRecordWriter {
    /**
     * The Room-backed implementation ignores a record whose fileName already exists.
     */
    fun insert(saveRecord: StatusSaveRecord)
}
