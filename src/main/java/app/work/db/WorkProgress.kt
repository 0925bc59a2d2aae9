/*
 * Holds a progress Data value, imported as b_2, for one work spec ID; it is not a data class, so
 * equality is by reference.
 */
package app.work.db

import androidx.work.Data as b_2

class WorkProgress(
  val workSpecId: String,
  val progress: b_2)
