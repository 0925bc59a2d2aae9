package filelock

import java.util.concurrent.locks.ReentrantLock

class MultiProcessLock(filename: String, multiProcess: Boolean) {
    private class LockMonitor

    companion object {
        private val monitor = LockMonitor()

        // One lock per file name, shared by every instance in this process.
        private val locksByFile = mutableMapOf<String, ReentrantLock>()
    }

    private val threadLock: ReentrantLock
    private val fileLock = if (multiProcess) LockFile(filename) else null

    init {
        // The shared monitor keeps two instances from making separate locks for one file name.
        threadLock = synchronized(monitor) {
            locksByFile.getOrPut(filename) { ReentrantLock() }
        }
    }
}
