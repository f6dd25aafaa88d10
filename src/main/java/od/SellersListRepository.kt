package od

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import app.mapper.SellerSegmentMapper
import app.mapper.SellersListingMapper
import app.sellers3.SellersUiModel
import com.velrerel.marketplace.platform.view.core.data.models.requests.SellersListBody
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel
import retrofit2.HttpException
import sellerlisting.SellerListingSource

/**
 * The marketplace sellers list: asks [source] for a page as the signed-in user type and maps it
 * for the screen. A refused page throws, so the caller's coroutine helper reports it as an error.
 */
class SellersListRepository(
    private val source: SellerListingSource,
    private val localDataSource: LocalDataSource,
    private val mapper: SellersListingMapper,
    private val segmentMapper: SellerSegmentMapper,
) {
    /** Page [page] (from 1) of the list [body] asks for. */
    suspend fun requestSellersList(page: Int, body: SellersListBody): SellersUiModel {
        val response = source.fetchSellersPage(page, localDataSource.getUserType(), body)
        if (!response.isSuccessful) throw HttpException(response)
        return mapper.map(response)
    }

    /** The seller segments the filter sheet offers for [type] (sellers or companies). */
    suspend fun loadSellersList(type: SellersListEntityType): List<SellerSegmentUiModel> {
        val response = source.fetchSegments(type, localDataSource.getUserType())
        if (!response.isSuccessful) throw HttpException(response)
        return segmentMapper.map(response.body().orEmpty())
    }

    /** The sort options the sort sheet offers for [type]. */
    suspend fun refreshSellersList(type: SellersListEntityType): List<SortModel> {
        val response = source.fetchSortOptions(type, localDataSource.getUserType())
        if (!response.isSuccessful) throw HttpException(response)
        return response.body().orEmpty()
    }
}
