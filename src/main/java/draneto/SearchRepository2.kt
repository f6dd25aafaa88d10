/*
 * Declares the suspending operations a sellers search screen needs: one search that yields a ready
 * UI model, plus save, delete and list calls over the keyword history.
 */
package draneto

import app.sellers3.SellersUiModel
import com.velrerel.marketplace.platform.view.core.data.models.draneto.DraneToHistory
import com.velrerel.marketplace.platform.view.core.data.models.requests.DraneToRequestBody
import com.velrerel.marketplace.platform.view.core.data.models.requests.SearchKeywordSavingRequestBody

/** The sellers search and its keyword history (DraneToRepositoryImpl). */
interface SearchRepository2 {
    /**
     * Unlike SellersSearchDataSource, this returns a SellersUiModel rather than a Retrofit
     * Response and takes no user type.
     */
    suspend fun searchSellers(body: DraneToRequestBody): SellersUiModel
    suspend fun saveSearchKeyword(body: SearchKeywordSavingRequestBody)
    suspend fun deleteSearchKeyword(keyword: String)
    suspend fun getSearchHistory(): List<DraneToHistory>
}
