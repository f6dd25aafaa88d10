package app.mapper2

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.SellerProductUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.core.models.VelrerelSeller
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.Seller

class SellerProductMapper: Mapper<Product, SellerProductUiModel> {


    /**
     * The seller built here always gets id -1, which keeps it apart from marketplace sellers,
     * whose missing ids default to 0.
     */
    private fun mapVelrerelSeller(model: VelrerelSeller?) : PeltaVoModel? {
        if (model == null) return null
        return PeltaVoModel(
            id = -1,
            sellerProductActualUnitPrice = model.price?: 0.0,
            sellerPrice = model.price?: 0.0,
            sellerProductActualOriginalUnitPrice = model.originalPrice,
            minTicketSize =  (model.minTicketSize)?: 0.0,
            sla = (model.sla)?: 0,
            highSla = (model.sla)?: 0,
            maximumSalesOrder = (model.maximumSalesOrder)?: 0,
            upcomingPriceAt = model.upcomingPriceAt,
            title = model.name?: "",
            thumbnail = model.logo?: "",
            isOutlet = (model.maximumSalesOrder?: 0) <= 0,
            sellerTags = model.tags,
            discountTiers = model.discountsTiers,
            rank = model.rank
        )
    }

    private fun mapPackingUnit(model: PackingUnit): SellerPackingUnitUiModel {
        return SellerPackingUnitUiModel(
            id = model.id?: 0,
            name = model.name?: "",
            isDefault = model.isDefault?: false,
            actualChildUnitName = model.actualChildUnitName?: "",
            actualChildUnitCount = model.actualChildUnitCount?: 0,
            velrerelSeller = mapVelrerelSeller(model.velrerelSeller),
            sellers = model.sellers?.map { mapSeller(it) } ?: listOf()
        )
    }

    /**
     * Unlike the seller above, the sla range comes from deliverySlaMin and deliverySlaMax,
     * indicator holds the minimum quantity per order, and there is never an upcoming price.
     */
    private fun mapSeller(model: Seller): PeltaVoModel {
        return PeltaVoModel(
            id = model.id?: 0,
            sellerProductActualUnitPrice = model.price?: 0.0,
            sellerPrice = model.price?: 0.0,
            sellerProductActualOriginalUnitPrice = model.originalPrice,
            minTicketSize =   (model.minTicketSize)?: 0.0,
            sla = (model.deliverySlaMin)?: 0,
            highSla = (model.deliverySlaMax)?: 0,
            maximumSalesOrder = (model.maximumSalesOrder)?: 0,
            indicator = model.minQuantityPerOrder?: 0,
            upcomingPriceAt = null,
            title = model.name?: "",
            thumbnail = model.logo?: "",
            isOutlet = (model.maximumSalesOrder?: 0) <= 0,
            sellerTags = model.tags,
            rank = model.rank,
            sellerStatus = model.sellerStatus,
            sellerSegment =  model.sellerSegment
        )
    }

    /**
     * A null packing unit list becomes an empty list; brandId is passed through and may stay null.
     */
    fun mapProduct(model: Product): SellerProductUiModel {
        return SellerProductUiModel(
            id = model.id?: 0,
            categoryId = model.categoryId?: 0,
            brandId = model.brandId,
            title = model.name?: "",
            imageUrl = model.image?: "",
            packUnits = model.packingUnits?.map { mapPackingUnit(it) } ?: listOf()
        )
    }

    override fun map(model: Product): SellerProductUiModel {
        return mapProduct(model)
    }
}
