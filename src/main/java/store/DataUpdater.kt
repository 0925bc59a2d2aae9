/*
 * Declares a suspending update step. Each step receives the migrations, a mutable list for
 * clean-up steps and the starting data in one MigrationBlock.
 */
package store

/**
 * A data store's update step, which runs the migrations handed to it in a [MigrationBlock]
 * (CoroutineUtils.invokeAllSuspend).
 */
fun interface DataUpdater {
    suspend fun update(block: MigrationBlock)
}

/** The migrations to run, the list that collects their clean-up steps, and the data they start from. */
class MigrationBlock(
    val migrations: List<*>,
    val cleanUps: MutableList<suspend () -> Unit>,
    val data: Any?,
)
