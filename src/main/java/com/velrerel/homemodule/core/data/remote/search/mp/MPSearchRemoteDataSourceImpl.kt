/*
 * Adapts the offset-based catalog search to the page-based SearchRemoteDataSource contract. It
 * builds a ProductsSearchResponse from the response body and a total-count header. Category search
 * has no backend here, so it returns an empty list.
 */
package com.velrerel.homemodule.core.data.remote.search.mp

import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.homemodule.core.data.remote.search.SearchRemoteDataSource
import com.velrerel.talabatbase.core.models.responses.ProductsSearchResponse

class MPSearchRemoteDataSourceImpl(
    private val searchApiInterface: MPSearchApiInterface,
) : SearchRemoteDataSource {

    override suspend fun searchCategories(query: String, userType: String): List<Category> {
        return emptyList()
    }

    /**
     * For example, page 3 gives offset 20, which asks for items 21 to 30.
     */
    override suspend fun searchProducts(
        page: Int,
        query: String,
        userType: String,
        sellerId: Int?,
    ): ProductsSearchResponse {
        // Pages are 1-based with 10 items each; the API expects an item offset
        val apiResult = searchApiInterface.searchProducts(
            userType = userType,
            offset = (page - 1) * 10,
            limit = 10,
            query = query,
            sellerId = sellerId,
        )

        // The total comes from the X-Total-Count header. A missing or non-numeric header gives 0.
        val count = apiResult.headers()["X-Total-Count"]?.toIntOrNull() ?: 0

        return ProductsSearchResponse(
            currentPage = page,
            products = apiResult.body() ?: emptyList(),
            total = count,
        )
    }
}
