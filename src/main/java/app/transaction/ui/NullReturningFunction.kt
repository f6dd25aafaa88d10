package app.transaction.ui

/**
 * Singleton function object returning null.
 */
object NullReturningFunction : (Any?) -> Nothing? {
    /**
     * Always returns null whatever key it is given, as a shared stateless instance.
     */
    override fun invoke(key: Any?): Nothing? = null
}
