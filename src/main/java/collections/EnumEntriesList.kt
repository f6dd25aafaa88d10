/*
 * A read-only list over an enum's entries array that finds elements by ordinal instead of
 * scanning. It serializes through SerializedEnumEntries.
 */
package collections

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<out E>) : AbstractList<E>(), SealedList<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    /**
     * Assumes each constant sits at its ordinal; an ordinal out of range or holding another
     * constant counts as absent.
     */
    override fun contains(element: E): Boolean = entries.getOrNull(element.ordinal) == element
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }
    /**
     * Each constant appears at most once, so the first and last index are equal.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
    private fun writeReplace(): Any = SerializedEnumEntries(entries)
}
