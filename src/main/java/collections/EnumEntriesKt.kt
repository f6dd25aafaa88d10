package collections

/**
 * Returns a new read-only [SealedList] from the specified enum [entries].
 *
 * The returned list is serializable and retains the singleton instances of enums
 * even after serialization/deserialization.
 */
public fun <E : Enum<E>> enumEntries(entries: Array<out E>): SealedList<E> = EnumEntriesList(entries)
