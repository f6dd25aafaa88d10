/*
 * Turns a Retrofit response for marketplace SKU discounts into a domain response. The mapping
 * reads the offer titles and per-seller offers from the body and the total count from a response
 * header. A missing body yields an all-empty result.
 */
package app.mapper2

import retrofit2.Response
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.data.models.cytavia.MarketPlaceSkuDiscountsResponseEntity
import com.velrerel.marketplace.platform.view.core.data.models.cytavia.SellerSkuDiscountsResponseEntity
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.core.models.responses.Seller
import cytavia.MarketPlaceSkuDiscountsResponse
import cytavia.SellerCytaViaResponse

class SkuDiscountsMapper: Mapper<Response<MarketPlaceSkuDiscountsResponseEntity>, MarketPlaceSkuDiscountsResponse> {

    private fun emptyDiscounts(): MarketPlaceSkuDiscountsResponse {
        return MarketPlaceSkuDiscountsResponse(
            offerTitle = "",
            offerSubTitle = "",
            offers = emptyList(),
            totalOffersCount = 0
        )
    }

    private fun mapSellerDiscounts(model: List<SellerSkuDiscountsResponseEntity>): List<SellerCytaViaResponse> {
        return model.map {
            SellerCytaViaResponse(
                products = it.products?: emptyList(),
                seller = mapSeller(it.seller)
            )
        }
    }

    /**
     * Only the id, name, logo and status are filled. A null seller gives id 0 and empty name and
     * logo.
     */
    private fun mapSeller(seller: Seller?): PeltaVoModel {
        return PeltaVoModel(
            id = seller?.id?: 0,
            name = seller?.name?: "",
            logo = seller?.logo?: "",
            sellerStatus = seller?.sellerStatus
        )
    }

    fun mapDiscounts(model: Response<MarketPlaceSkuDiscountsResponseEntity>): MarketPlaceSkuDiscountsResponse {
        // When `body()` is null, for example on an unsuccessful response, the empty result is
        // returned without reading the headers.
        val responseBody = model.body() ?: return emptyDiscounts()
        // The total comes from the `X-Total-Count` header rather than from the size of the offers
        // list. A header of "12" gives 12, while a missing or non-numeric header gives 0.
        return MarketPlaceSkuDiscountsResponse(
            offerTitle = responseBody.offerTitle?: "",
            offerSubTitle = responseBody.offerSubTitle?: "",
            offers = mapSellerDiscounts(responseBody.offers?: emptyList()),
            totalOffersCount = model.headers()["X-Total-Count"]?.toIntOrNull() ?: 0
        )
    }


    override fun map(model: Response<MarketPlaceSkuDiscountsResponseEntity>): MarketPlaceSkuDiscountsResponse {
        return mapDiscounts(model)
    }

    companion object {}
}
