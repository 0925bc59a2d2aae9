/*
 * Records a task's stage as a fixed list of states. Add new constants at the end, because list
 * rows read the ordinal.
 */
package media.info.db

/**
 * State of a task from the user's side: download, then merge (HLS segments, separate audio), then
 * the move to public storage. The order is fixed: list rows read the ordinal.
 */
enum class MergeStatus {
    STATE_OTHER,
    STATE_WAIT,
    STATE_PRE,
    STATE_STOP,
    STATE_RUNNING,
    MERGING,
    DOWNLOAD_COMPLETE,
    ALL_COMPLETE,
    STATE_CANCEL,
    STATE_FAIL
}
