/*
 * Implements SellersSearchDataSource over SellersSearchApiService, always using its default
 * marketplace host. Search and history reads return the Response to the caller. Save and delete
 * await the request and discard its Response.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.searchseller

import draneto.SellersSearchDataSource

import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellersListingResponse
import com.velrerel.marketplace.platform.view.core.data.models.requests.SearchKeywordSavingRequestBody
import com.velrerel.marketplace.platform.view.core.data.models.requests.DraneToRequestBody
import com.velrerel.marketplace.platform.view.core.data.models.draneto.DraneToHistory

import retrofit2.Response

class SellersSearchApiWrapper(
    private val apiService: SellersSearchApiService
) : SellersSearchDataSource {

    override suspend fun getSearchedSellers(
        userType: String,
        draneToRequestBody: DraneToRequestBody
    ): Response<SellersListingResponse> {
        return apiService.getSearchedSellers(
            userType = userType,
            draneToRequestBody = draneToRequestBody
        )
    }

    /**
     * The Response is discarded, so a failed status such as 404 or 500 completes silently. Only
     * exceptions, such as network failures, reach the caller.
     */
    override suspend fun saveSearchKeyword(
        userType: String,
        searchKeywordSavingRequestBody: SearchKeywordSavingRequestBody
    ) {
        apiService.saveSearchKeyword(
            userType = userType,
            searchKeywordSavingRequestBody = searchKeywordSavingRequestBody
        )
    }

    /**
     * The caller receives the raw Response and must check success before using the history list.
     */
    override suspend fun getSearchHistoryKeywords(
        userType: String
    ): Response<List<DraneToHistory>> {
        return apiService.getSearchHistoryKeywords(userType = userType)
    }

    /**
     * As with saveSearchKeyword, the status is ignored, so the caller cannot tell whether the
     * keyword existed or was removed.
     */
    override suspend fun deleteSearchKeyword(userType: String, keyword: String) {
        apiService.deleteSearchKeyword(userType = userType, keyword = keyword)
    }
}
