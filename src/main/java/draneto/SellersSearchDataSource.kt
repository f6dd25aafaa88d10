/*
 * Declares the network side of the sellers search. Every call takes a user type string. The search
 * and the history read return Retrofit Responses, while save and delete return nothing.
 */
package draneto

import com.velrerel.marketplace.platform.view.core.data.models.draneto.DraneToHistory
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellersListingResponse
import com.velrerel.marketplace.platform.view.core.data.models.requests.DraneToRequestBody
import com.velrerel.marketplace.platform.view.core.data.models.requests.SearchKeywordSavingRequestBody
import retrofit2.Response

/** The sellers search's remote calls (SellersSearchApiWrapper implements it over the API service). */
interface SellersSearchDataSource {
    /**
     * The listing stays wrapped in its Response, so the caller checks its status and body.
     */
    suspend fun getSearchedSellers(userType: String, draneToRequestBody: DraneToRequestBody): Response<SellersListingResponse>
    /**
     * Returns Unit, so a failure can reach the caller only as an exception.
     */
    suspend fun saveSearchKeyword(userType: String, searchKeywordSavingRequestBody: SearchKeywordSavingRequestBody)
    /**
     * The keywords come wrapped in a Response, like the search result.
     */
    suspend fun getSearchHistoryKeywords(userType: String): Response<List<DraneToHistory>>
    /**
     * Like saving, this returns Unit and gives the caller no result to inspect.
     */
    suspend fun deleteSearchKeyword(userType: String, keyword: String)
}
