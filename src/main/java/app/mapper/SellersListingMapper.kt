/*
 * Builds the sellers screen model from a Retrofit response out of three parts: the body's seller
 * list, its optional Velrerel seller, and the total count from the X-Total-Count header. Each
 * seller is copied field by field, with numbers defaulting to 0 or 0.0 and text to an empty
 * string. Rank, status and segment pass through without defaults. Whether content appears depends
 * only on whether a body and its fields are present.
 */
package app.mapper

import retrofit2.Response
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellersListingResponse
import com.velrerel.marketplace.platform.view.core.domain.models.VelrerelPeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.core.models.VelrerelSeller
import com.velrerel.talabatbase.core.models.responses.Seller
import app.sellers3.SellersUiModel

class SellersListingMapper : Mapper<Response<SellersListingResponse>, SellersUiModel> {
    /**
     * Arguments are positional, so their order must match the constructor. Both delivery SLA
     * fields are passed on as numbers, a missing one as 0.
     */
    private fun toVelrerelUiModel(seller: VelrerelSeller): VelrerelPeltaVoModel {
        // rank is the only argument passed without a default, so whatever the seller holds, null
        // included, reaches the model as is.
        return VelrerelPeltaVoModel(
            seller.minTicketSize ?: 0.0,
            seller.sla ?: 0,
            seller.rank,
            seller.name ?: "",
            seller.logo ?: "",
            seller.deliverySlaMax ?: 0,
            seller.deliverySlaMin ?: 0
        )
    }

    /**
     * Named arguments keep this mapping independent of PeltaVoModel's parameter order, and a
     * missing id falls back to 0, so sellers without ids share that value.
     */
    private fun toPeltaVoModel(seller: Seller): PeltaVoModel {
        return PeltaVoModel(
            id = seller.id ?: 0,
            minTicketSize = seller.minTicketSize ?: 0.0,
            deliverySlaMin = seller.deliverySlaMin ?: 0,
            deliverySlaMax = seller.deliverySlaMax ?: 0,
            minQuantityPerOrder = seller.minQuantityPerOrder ?: 0,
            name = seller.name ?: "",
            logo = seller.logo ?: "",
            rank = seller.rank,
            sellerStatus = seller.sellerStatus,
            sellerSegment = seller.sellerSegment
        )
    }

    /**
     * A missing body yields an empty seller list and a null Velrerel seller rather than failing.
     */
    override fun map(model: Response<SellersListingResponse>): SellersUiModel {
        // A present body whose sellers field is null also gives an empty list, and the order of
        // sellers is kept.
        val sellers = model.body()?.sellers?.map {
            toPeltaVoModel(it)
        } ?: emptyList()
        val velrerel = model.body()?.velrerel?.let { toVelrerelUiModel(it) }
        // A missing header, or one that is not a whole Int such as "12a" or a number beyond Int
        // range, gives 0, while "25" gives 25.
        val totalCount =
            model.headers().get("X-Total-Count")?.toIntOrNull() ?: 0
        return SellersUiModel(
            sellers = sellers,
            velrerelUiModel = velrerel,
            totalCount = totalCount
        )
    }

}
