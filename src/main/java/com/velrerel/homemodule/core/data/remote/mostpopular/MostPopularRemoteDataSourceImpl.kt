/*
 * Delegates most-popular paging requests to the injected Retrofit service unchanged.
 */
package com.velrerel.homemodule.core.data.remote.mostpopular

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

class MostPopularRemoteDataSourceImpl(private val mostPopularApiInterface: MostPopularApiInterface) :
    MostPopularRemoteDataSource {
    override suspend fun getMostPopular(
        sectionId: Int?,
        page: Int,
        userType: String
    ): ApiResponse<ProductsResponse> {
        // Named arguments are needed because baseUrl is the first parameter; leaving it out uses
        // AppConfig.instance.domain.
        return mostPopularApiInterface.getMostPopular(userType = userType, sectionId = sectionId, page = page)
    }
}
