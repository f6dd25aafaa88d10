/*
 * Crossfades from a target's current drawable to the drawable of an image result. The factory
 * decides per result: any non-success result and memory-cache hits get the NONE transition. Only
 * successful loads from other sources build a CrossfadeTransition, whose transition() wraps both
 * drawables in a CrossfadeDrawable and hands it to the target's success or error callback.
 */
package transition

import coil.drawable.CrossfadeDrawable
import imagedecode.DataSource2
import imagerequest.ErrorResult
import imagerequest.ImageResult
import imagerequest.SuccessResult

class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: ImageResult,
    val durationMillis: Int,
    val preferExactSize: Boolean,
) : Transition {
    /**
     * Zero or negative durations fail at construction with IllegalArgumentException.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // The fifth argument is false only for a success whose placeholder was cached; every other
        // result passes true.
        val drawable = CrossfadeDrawable(
            target.drawable,
            result.drawable,
            result.request.scale,
            durationMillis,
            result !is SuccessResult || !result.isPlaceholderCached,
            preferExactSize
        )
        if (result is SuccessResult)  target.onSuccess(drawable)
        else if (result is ErrorResult)  target.onError(drawable)
    }

    class CrossfadeFactory(
        private val durationMillis: Int = 100,
        private val preferExactSize: Boolean = false
    ) : Transition.Factory {
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(
            target: TransitionTarget,
            result: ImageResult
        ): Transition = when {
                // Memory-cache hits skip the fade, so images already in memory appear at once.
                result !is SuccessResult || result.dataSource == DataSource2.MEMORY_CACHE -> Transition.Factory.NONE.create(target, result)
                else -> CrossfadeTransition(target, result, durationMillis, preferExactSize)
            }

        override fun equals(other: Any?): Boolean {
            return this === other || other is CrossfadeFactory && durationMillis == other.durationMillis && preferExactSize == other.preferExactSize
        }

        /**
         * Mixes the same two fields that equals compares, so equal factories hash alike; defaults
         * 100 and false give 31 * 100 + 1237 = 4337.
         */
        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + preferExactSize.hashCode()
            return result
        }
    }

}
