/*
 * Backs a RandomSource with the calling thread's ThreadLocalRandom, so each thread draws from its
 * own generator.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import rng.RandomSource

class ThreadLocalRandomSource : RandomSource() {
    final override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }

    /**
     * from is inclusive and until is exclusive, so (1, 7) yields 1 through 6. from >= until throws
     * IllegalArgumentException.
     */
    final override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }
}
