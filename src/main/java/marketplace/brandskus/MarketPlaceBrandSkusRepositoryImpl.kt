/*
 * Loads marketplace SKUs for a category from the remote API, adding the stored user type to each
 * call. fetchBrandSkus casts the untyped response to a Retrofit Response and returns its product
 * list together with a header-derived total. fetchMappedSkus casts the result to an entity and
 * converts it through the injected mapper.
 */
package marketplace.brandskus

import app.local.settings.LocalDataSourceImpl
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceBrandSkus
import apiresult.data
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceCategorySkusEntity
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceCategorySkus
import com.velrerel.talabatbase.core.models.Product
import remoting.ApiService
import retrofit2.Response

class MarketPlaceBrandSkusRepositoryImpl(
    private val marketPlaceCategorySkusRemoteDataSrc: ApiService,
    private val localeDataSource: LocalDataSourceImpl,
    private val mapper: Mapper<MarketPlaceCategorySkusEntity, MarketPlaceCategorySkus>
) : MarketPlaceCategoriesRepository {
    override suspend fun fetchBrandSkus(
        categoryId: Int,
        brandId: Int?,
        offset: Int,
        isDynamicBrand: Boolean?
    ): MarketPlaceBrandSkus {
        // brandId and isDynamicBrand may be null and are forwarded to the API unchanged.
        val result = marketPlaceCategorySkusRemoteDataSrc.requestWithOptions(
            categoryId, brandId, offset, isDynamicBrand, localeDataSource.getUserType()
        ) as Response<List<Product>>
        // A null data value becomes an empty list, so the result always holds a list.
        val list = result.data ?: emptyList()
        // The total item count comes from a response header; missing or malformed means 0
        val total = result.headers()["X-Total-Count"]?.toIntOrNull() ?: 0
        // For example, a header of "42" gives a total of 42 whatever the list size, because the
        // total describes all items, not just this page.
        return MarketPlaceBrandSkus(list, total)
    }

    override suspend fun fetchMappedSkus(categoryId: Int): MarketPlaceCategorySkus {
        // The cast throws ClassCastException if the API returns any other type.
        return mapper.map(
            marketPlaceCategorySkusRemoteDataSrc.requestWithTag(
                categoryId, localeDataSource.getUserType()
            ) as MarketPlaceCategorySkusEntity
        )
    }
}
