/*
 * Declares insert, per-work-spec delete and delete-all operations for WorkProgress records.
 */
package app.work.db

public interface WorkProgressDao {
  public fun insert(workProgress: WorkProgress): Unit

  public fun delete(workSpecId: String): Unit

  public fun deleteAll(): Unit
}
