package app.savedrecords

/**
 * The generated equals compares only fileName and savedUri. A constant hash term keeps equal
 * records hashing equal.
 */
data class StatusSaveRecord (

    val fileName: String,

    val savedUri: String

) {
    // The app column is always "WhatsApp" and takes part in the hash and the text form.
    override fun hashCode(): Int =
        (fileName.hashCode() * 31 + savedUri.hashCode()) * 31 + "WhatsApp".hashCode()

    override fun toString(): String =
        "StatusSaveRecord(fileName=$fileName, savedUri=$savedUri, waApp=WhatsApp)"
}
