/*
 * Defines the search contract: a category lookup by text and a paged product search, optionally
 * narrowed to one seller by a nullable id.
 */
package com.velrerel.homemodule.core.data.remote.search

import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.talabatbase.core.models.responses.ProductsSearchResponse

interface SearchRemoteDataSource {

    suspend fun searchCategories(query: String, userType: String): List<Category>

    suspend fun searchProducts(
        page: Int,
        query: String,
        userType: String,
        sellerId: Int?
    ): ProductsSearchResponse
}
