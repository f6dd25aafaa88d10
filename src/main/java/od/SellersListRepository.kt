package od

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import app.mapper.SellerSegmentMapper
import app.mapper.SellersListingMapper
import app.sellers3.SellersUiModel
import com.velrerel.marketplace.platform.view.core.data.models.requests.SellersListBody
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
}
