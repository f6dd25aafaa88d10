/*
 * Declares the three marketplace calls the seller listing needs. Each suspends and returns the raw
 * Retrofit Response, so callers check the status code and body themselves. Segments and sort
 * options depend on the entity and user type, and sellers are fetched one page at a time with the
 * filters in the request body.
 */
package sellerlisting

import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellerSegment
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellersListingResponse
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.data.models.requests.SellersListBody
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import retrofit2.Response

/** Where the sellers list, its segments and its sort options come from (the marketplace API). */
interface SellerListingSource {
    suspend fun fetchSegments(type: SellersListEntityType, userType: String): Response<List<SellerSegment>>

    suspend fun fetchSortOptions(type: SellersListEntityType, userType: String): Response<List<SortModel>>

    suspend fun fetchSellersPage(page: Int, userType: String, body: SellersListBody): Response<SellersListingResponse>
}
