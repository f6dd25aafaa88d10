/*
 * threadRandom gives each thread its own java.util.Random, so threads never share one instance.
 */
package random

import java.util.Random

/**
 * Strategy backed by a per-thread instance of [java.util.Random].
 */
class DefaultSuppressionStrategy : PlatformRandomStrategy() {
    /**
     * The first get() on a thread creates its Random, and later calls on that thread reuse it.
     */
    class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }

    private val localRandom = RandomThreadLocal()

    override fun threadRandom(): Random {
        return localRandom.get()
    }
}
