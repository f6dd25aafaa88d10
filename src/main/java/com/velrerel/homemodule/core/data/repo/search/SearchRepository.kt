/*
 * Declares suspending searches by query: categories, returned as a nullable list, and paged
 * products optionally scoped by a nullable seller id. It also declares a synchronous Long
 * request-time read.
 */
package com.velrerel.homemodule.core.data.repo.search

import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.talabatbase.core.models.responses.ProductsSearchResponse

interface SearchRepository {
    suspend fun searchCategories(query : String) : List<Category>?
    suspend fun searchProducts(page : Int, query: String, sellerId: Int?) : ProductsSearchResponse

    fun getSearchRequestTime() : Long
}
