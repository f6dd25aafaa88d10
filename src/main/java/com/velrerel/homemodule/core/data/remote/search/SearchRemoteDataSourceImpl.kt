/*
 * Forwards both search calls to SearchApiInterface and lets base_url fall back to its default
 * domain.
 */
package com.velrerel.homemodule.core.data.remote.search

import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.talabatbase.core.models.responses.ProductsSearchResponse

class SearchRemoteDataSourceImpl(
    private val searchApiInterface: SearchApiInterface,
) : SearchRemoteDataSource {

    override suspend fun searchCategories(query: String, userType: String): List<Category> {
        return searchApiInterface.searchCategories(
            userType = userType,
            query = query
        )
    }

    override suspend fun searchProducts(
        page: Int,
        query: String,
        userType: String,
        sellerId: Int?,
    ): ProductsSearchResponse {
        // The sellerId is not passed on, so these results are not narrowed by seller, and limit
        // keeps its default of 10.
        return searchApiInterface.searchProducts(
            userType = userType,
            page = page,
            query = query
        )
    }
}
