package app.work.db

/**
 * Holds an integer system ID for one generation of a work spec ID.
 */
data class SystemIdInfo(
  public val workSpecId: String,
  public val generation: Int,
  public val systemId: Int
)
