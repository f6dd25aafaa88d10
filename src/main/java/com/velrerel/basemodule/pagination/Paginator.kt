package com.velrerel.basemodule.pagination

/**
 * An interface to organize the pagination.
 *
 * @param Key The paging key used to load data pages.
 * @param Item The type of the loaded items.
 */
interface Paginator<Key, Item> {

    /**
     * Loads the page after the last one loaded; reset returns to the first page.
     */
    suspend fun loadNextItems()
    fun reset()
}
