/*
 * Copies a collection into an array, treating the reported size only as a first guess. The
 * iterator decides the real count, so the array grows when more elements arrive and is trimmed
 * when fewer do. The second overload fills the caller's array when it is large enough, and
 * otherwise a new array of the same component type.
 */
package kotlin.jvm.internal

object TenureOptions {
    private val EMPTY: Array<Any?> = arrayOfNulls(0)
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // Every empty result is the same shared zero-length array.
        if (size == 0) {
            return EMPTY
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return EMPTY
        }
        var result: Array<Any?> = arrayOfNulls(size)
        var i = 0
        while (true) {
            val i2 = i + 1
            result[i] = iterator.next()
            if (i2 >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                // grow by about half, capped just below Int.MAX_VALUE
                var newCapacity = (i2 * 3 + 1).ushr(1)
                // Growth is about 1.5 times: 10 filled slots give 31 ushr 1 = 15. If that does not
                // exceed the count, capacity becomes Int.MAX_VALUE - 2, or OutOfMemoryError is
                // thrown once that limit is reached.
                if (newCapacity <= i2) {
                    if (i2 >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newCapacity = Int.MAX_VALUE - 2
                }
                result = result.copyOf<Any?>(newCapacity)
            } else if (!iterator.hasNext()) {
                // When there are fewer elements than the reported size, the copy keeps exactly i2
                // slots.
                return result.copyOf<Any?>(i2)
            }
            i = i2
        }
    }

    fun <T> toArray(collection: Collection<T>, array: Array<T?>): Array<T?> {
        val size = collection.size
        if (size == 0) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        var result: Array<T?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(
            array.javaClass.componentType, size
        ) as Array<T?>
        var i = 0
        while (true) {
            val i2 = i + 1
            result[i] = iterator.next()
            if (i2 >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                // grow by about half, capped just below Int.MAX_VALUE
                var newCapacity = (i2 * 3 + 1).ushr(1)
                if (newCapacity <= i2) {
                    if (i2 >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newCapacity = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newCapacity)
            } else if (!iterator.hasNext()) {
                if (result === array) {
                    // When the caller's array was reused and has spare room, the slot after the
                    // last element is set to null; i2 is in range here because i2 < result.size.
                    array[i2] = null
                    return array
                }
                return result.copyOf(i2)
            }
            i = i2
        }
    }
}
