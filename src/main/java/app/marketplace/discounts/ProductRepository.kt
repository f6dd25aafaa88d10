package app.marketplace.discounts

import cytavia.MarketPlaceSkuDiscountsResponse

/** Discounted marketplace SKUs, one page from an offset: a seller's, or across sellers (MarketplaceSkuDiscountsRepositoryImpl). */
interface ProductRepository {
    suspend fun fetchDiscounts(page: Int, pageSize: Int, categoryId: Int, query: String?): MarketPlaceSkuDiscountsResponse

    suspend fun fetchFilteredDiscounts(
        page: Int,
        pageSize: Int,
        categoryId: Int?,
        filters: List<*>?,
        query: String?
    ): MarketPlaceSkuDiscountsResponse
}
