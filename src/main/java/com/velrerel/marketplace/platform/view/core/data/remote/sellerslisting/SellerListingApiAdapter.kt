/*
 * Implements SellerListingSource by forwarding segment, sort-option and seller-page requests to
 * SellerListingApiService. It returns the raw Retrofit Response, so callers check status and body
 * themselves. Only the paging call changes its input, turning a 1-based page number into an
 * offset.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.sellerslisting

import retrofit2.Response

import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellerSegment
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellersListingResponse
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.data.models.requests.SellersListBody
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

import sellerlisting.SellerListingSource

class SellerListingApiAdapter(
    private val apiService: SellerListingApiService,
) : SellerListingSource {
    override suspend fun fetchSegments(
        type: SellersListEntityType,
        userType: String,
    ): Response<List<SellerSegment>> = apiService.getSellerSegments(entityType = type, userType = userType)

    override suspend fun fetchSortOptions(
        type: SellersListEntityType,
        userType: String,
    ): Response<List<SortModel>> = apiService.getSellersSortList(entityType = type, userType = userType)

    override suspend fun fetchSellersPage(
        page: Int,
        userType: String,
        body: SellersListBody,
    ): Response<SellersListingResponse> {
        // Pages start at 1; the offset uses the service's default page size of 10
        val offset = (page - 1) * 10
        // Example: page 3 gives offset 20, and page 0 would give -10, so callers must start at 1.
        // The limit is left at the service default, which must stay 10 to match this arithmetic.
        return apiService.getSellersList(offset = offset, userType = userType, sellersListBody = body)
    }
}
