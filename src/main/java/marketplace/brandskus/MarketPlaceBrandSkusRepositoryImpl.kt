package marketplace.brandskus

import app.local.settings.LocalDataSourceImpl
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceBrandSkus
import remoting.ApiService

class MarketPlaceBrandSkusRepositoryImpl(
    private val marketPlaceCategorySkusRemoteDataSrc: ApiService,
    private val localeDataSource: LocalDataSourceImpl,
    private val mapper: Mapper
) : MarketPlaceCategoriesRepository {
    override suspend fun fetchBrandSkus(
        brandId: Int,
        limit: Int?,
        offset: Int,
        returnCount: Boolean?
    ): MarketPlaceBrandSkus {
        // limit and returnCount may be null and are forwarded to the API unchanged.
        val result = marketPlaceCategorySkusRemoteDataSrc.requestWithOptions(
            brandId = brandId, limit = limit, offset = offset, returnCount = returnCount,
            userType = localeDataSource.userType
        )
        // A null body is treated as an empty page, not a failure.
        val list = result.data ?: emptyList()
        // The total item count comes from a response header; missing or malformed means 0
        val total = result.headers["X-Total-Count"]?.toIntOrNull() ?: 0
        // total can be 0 while list is non-empty, when the count header is missing or malformed.
        return MarketPlaceBrandSkus(list, total)
    }

    override suspend fun fetchMappedSkus(mappedSkusId: Int): List<MarketPlaceProduct> {
        return mapper.map(
            marketPlaceCategorySkusRemoteDataSrc.requestWithTag(
                mappedSkusId = mappedSkusId,
                userType = localeDataSource.userType
            )
        )
    }
}
