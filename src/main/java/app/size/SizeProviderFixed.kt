/*
 * Returns the size it was built with on every call, without suspending. It equals any other
 * provider that holds an equal Size2.
 */
package app.size

class FixedSizeProvider(private val size: Size2) : SizeProvider {

    override suspend fun size(): Size2 {
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeProvider && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
