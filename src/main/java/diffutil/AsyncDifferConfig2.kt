package diffutil

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

public class AsyncDifferConfig2<T> internal constructor(
    public val mainThreadExecutor: Executor?,
    private val backgroundThreadExecutor: Executor,
    diffCallback: DiffUtil.ItemCallback<T>
) {

    private val diffCallback: DiffUtil.ItemCallback<T> = diffCallback

    public fun getBackgroundThreadExecutor(): Executor = backgroundThreadExecutor

    public fun getDiffCallback(): DiffUtil.ItemCallback<T> = diffCallback


    /**
     * Builder class for [AsyncDifferConfig2].
     *
     * @param <T> Type of the list that will be diffed.
     */
    public class Builder<T>
    /**
     * Create a Builder with required [DiffUtil.ItemCallback] argument.
     *
     * @param diffCallback The [DiffUtil.ItemCallback] for the [AsyncDifferConfig2].
     */
        (  // non-null
        private val diffCallback: DiffUtil.ItemCallback<T>
    ) {
        private var mainThreadExecutor: Executor? = null
        private var backgroundThreadExecutor: Executor? = null

        public fun setMainThreadExecutor(executor: Executor?): Builder<T> {
            mainThreadExecutor = executor
            return this
        }

        public fun setBackgroundThreadExecutor(executor: Executor?): Builder<T> {
            backgroundThreadExecutor = executor
            return this
        }


        /**
         * Builds the config; without a background executor, a shared pool of two threads is used.
         */
        public fun build(): AsyncDifferConfig2<T> {
            // Only a missing background executor falls back to the shared pool; a caller-supplied
            // one is kept.
            if (backgroundThreadExecutor == null) {
                // The lock makes sure concurrent builds create at most one shared pool.
                synchronized(sExecutorLock) {
                    if (sDiffExecutor == null) {
                        // Created once and never shut down, so every config built without an
                        // executor shares these two threads.
                        sDiffExecutor = Executors.newFixedThreadPool(2)
                    }
                }
                backgroundThreadExecutor = sDiffExecutor
            }

            // The main thread executor may stay null here; only the background one is guaranteed
            // non-null.
            return AsyncDifferConfig2(
                this.mainThreadExecutor,
                backgroundThreadExecutor!!,
                diffCallback
            )
        }

        companion object {
            private val sExecutorLock = Any()
            private var sDiffExecutor: Executor? = null
        }

    }

}
