package random

import platform.PlatformDefaults
import java.io.Serializable

/**
 * Source of random `Int` values. [Default] delegates every call to the platform's default instance.
 */
abstract class SuppressionStrategy {
    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    abstract fun nextIntUntil(until: Int): Int

    /**
     * Returns a random `Int` between [from] (inclusive) and [until] (exclusive).
     */
    open fun nextIntRange(from: Int, until: Int): Int {
        checkRange(from, until)
        val x = until - from
        // A non-positive span other than Int.MIN_VALUE means until - from wrapped around.
        if (x <= 0 && x != Int.MIN_VALUE) {
            // The span overflowed Int: draw until a value falls inside the range.
            while (true) {
                val result = nextInt()
                if (from <= result && result < until)
                    return result
            }
        }
        // This test is true exactly when x has a single set bit. Int.MIN_VALUE also passes it.
        val offset = if ((-x and x) == x) {
            // Power of two: only the needed number of low bits is drawn.
            nextBits(checkPowerOfTwo(x).toInt())
        } else {
            // Values that would bias the modulo are rejected.
            var offset: Int
            // ushr(1) keeps the draw in 0..Int.MAX_VALUE. A negative sum means the draw fell in
            // the final partial block of size x, which would bias low offsets, so it is drawn
            // again.
            do {
                val bits = nextInt().ushr(1)
                offset = bits % x
            } while (bits - offset + (x - 1) < 0)
            offset
        }
        // The result lies in [from, until).
        return from + offset
    }

    companion object Default : SuppressionStrategy(), Serializable {
        /**
         * The platform strategy is fetched once, when Default is initialised.
         */
        private val impl = PlatformDefaults.instance.defaultStrategy()

        override fun nextBits(bitCount: Int): Int = impl.nextBits(bitCount)
        override fun nextInt(): Int = impl.nextInt()
        override fun nextIntUntil(until: Int): Int = impl.nextIntUntil(until)
        override fun nextIntRange(from: Int, until: Int): Int = impl.nextIntRange(from, until)

        // explicit serialization with replacement by default random
        private fun writeReplace(): Any = SerializedForm

        private object SerializedForm : Serializable {
            // explicit serialVersionUID
            private const val serialVersionUID: Long = 0

            /**
             * Deserialization always returns the shared Default object.
             */
            private fun readResolve(): Any = Default
        }
    }
}
