/*
 * Declares two suspending calls that page through discounted products by offset and limit; each
 * hands back the raw Retrofit Response, so callers check the status and body themselves.
 */
package discounts

import com.velrerel.marketplace.platform.view.core.data.models.cytavia.MarketPlaceSkuDiscountsResponseEntity
import retrofit2.Response

/** The discounted SKUs the server lists: across sellers, or for one seller (MarketPlaceCytaViaApiWrapper). */
interface RemoteDiscountsDataSource {
    /**
     * The cross-seller call also takes the cart's seller ids and a string of product ids to leave
     * out, and its sellerId may be null.
     */
    suspend fun getMarketPlaceDiscountedProducts(
        userType: String,
        offset: Int,
        limit: Int,
        sellerId: Int?,
        cartSellerIds: List<Int>,
        excludeDiscountProductIds: String
    ): Response<MarketPlaceSkuDiscountsResponseEntity>

    /**
     * Here the seller id is required and no cart seller list is sent.
     */
    suspend fun getSellerDiscountedProducts(
        userType: String,
        offset: Int,
        limit: Int,
        sellerId: Int,
        excludeDiscountProductIds: String
    ): Response<MarketPlaceSkuDiscountsResponseEntity>
}
