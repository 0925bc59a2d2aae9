package app.work.db

/**
 * Pairs a work spec ID with a generation number, and data class equality compares both.
 */
data class WorkGenerationalId(
  val workSpecId: String,
  val generation: Int)
