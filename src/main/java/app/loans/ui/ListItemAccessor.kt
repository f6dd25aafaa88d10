package app.loans.ui

// Reads the item at the index and yields no content type
private class ListItemAccessor(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Indexing first throws for an out-of-range index, even though the result is always null.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
