/*
 * Process-wide set of finished init keys; callers lock this object around each access.
 */
package app.lifecycle

import java.util.HashSet

object StartupTaskRegistry {
    // 记录已经触发过的初始化任务
    val completedTasks = HashSet<String>()
}
