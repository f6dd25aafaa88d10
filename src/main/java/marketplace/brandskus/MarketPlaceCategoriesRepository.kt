package marketplace.brandskus

import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceBrandSkus
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceCategorySkus

/** A marketplace category's details and its products, a brand's page at a time. */
interface MarketPlaceCategoriesRepository {
    suspend fun fetchBrandSkus(categoryId: Int, brandId: Int?, offset: Int, isDynamicBrand: Boolean?): MarketPlaceBrandSkus

    suspend fun fetchMappedSkus(categoryId: Int): MarketPlaceCategorySkus
}
