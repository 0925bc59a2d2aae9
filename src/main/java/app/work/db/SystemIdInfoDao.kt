/*
 * Declares storage operations for SystemIdInfo rows. The two default methods unpack a
 * WorkGenerationalId and pass its generation and work spec ID to the lookup and delete methods
 * below.
 */
package app.work.db

import java.util.ArrayList

public interface SystemIdInfoDao {
  /**
   * Returns null when findSystemIdInfo finds no row for that generation and ID.
   */
  public fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
    val workSpecId: String = id.workSpecId
    return findSystemIdInfo(id.generation, workSpecId)
  }

  public fun removeSystemIdInfo(id: WorkGenerationalId): Unit {
    val workSpecId: String = id.workSpecId
    deleteSystemIdInfo(id.generation, workSpecId)
  }

  public fun findSystemIdInfo(generation: Int, workSpecId: String): SystemIdInfo?

  public fun insertSystemIdInfo(systemIdInfo: SystemIdInfo): Unit

  public fun getAllSystemIdInfos(): ArrayList<SystemIdInfo>

  public fun deleteSystemIdInfo(generation: Int, workSpecId: String): Unit

  public fun deleteSystemIdInfosByWorkSpecId(workSpecId: String): Unit
}
