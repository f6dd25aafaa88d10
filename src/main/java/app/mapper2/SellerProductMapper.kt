/*
 * Converts a `Product` into a seller-centred UI model. Each packing unit keeps both its single
 * `velrerelSeller` and its list of `sellers`. Both kinds of seller are mapped into the same
 * `PeltaVoModel` by two separate functions that fill different fields. Null numbers, strings and
 * lists fall back to zero, empty strings or empty lists.
 */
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
     * Returns null for a null seller. Otherwise it uses id -1, copies the single `sla` into both
     * the min and max delivery SLA, and sets `displayedPrice` to `price`. The seller counts as out
     * of stock when `maximumSalesOrder` is null or at most 0: null gives 0, which is true, and 5
     * gives false.
     */
    private fun mapVelrerelSeller(model: VelrerelSeller?) : PeltaVoModel? {
        if (model == null) return null
        return PeltaVoModel(
            id = -1,
            price = model.price?: 0.0,
            displayedPrice = model.price?: 0.0,
            originalPrice = model.originalPrice,
            minTicketSize =  (model.minTicketSize)?: 0.0,
            deliverySlaMin = (model.sla)?: 0,
            deliverySlaMax = (model.sla)?: 0,
            maximumSalesOrder = (model.maximumSalesOrder)?: 0,
            upcomingPriceAt = model.upcomingPriceAt,
            name = model.name?: "",
            logo = model.logo?: "",
            isSellerPackingUnitOutOfStock = (model.maximumSalesOrder?: 0) <= 0,
            tags = model.tags,
            discountsTiers = model.discountsTiers,
            rank = model.rank
        )
    }

    /**
     * `velrerelSeller` stays null when the unit has none, while a null `sellers` list becomes an
     * empty list.
     */
    private fun mapPackingUnit(model: PackingUnit): SellerPackingUnitUiModel {
        return SellerPackingUnitUiModel(
            id = model.id?: 0,
            name = model.name?: "",
            isDefault = model.isDefault?: false,
            childUnitName = model.actualChildUnitName?: "",
            childUnitCount = model.actualChildUnitCount?: 0,
            velrerelSeller = mapVelrerelSeller(model.velrerelSeller),
            sellers = model.sellers?.map { mapSeller(it) } ?: listOf()
        )
    }

    /**
     * Unlike the `VelrerelSeller` path, this keeps the seller's own id (0 if null), separate min
     * and max SLA, `minQuantityPerOrder`, status and segment. It always sets `upcomingPriceAt` to
     * null and passes no discount tiers.
     */
    private fun mapSeller(model: Seller): PeltaVoModel {
        return PeltaVoModel(
            id = model.id?: 0,
            price = model.price?: 0.0,
            displayedPrice = model.price?: 0.0,
            originalPrice = model.originalPrice,
            minTicketSize =   (model.minTicketSize)?: 0.0,
            deliverySlaMin = (model.deliverySlaMin)?: 0,
            deliverySlaMax = (model.deliverySlaMax)?: 0,
            maximumSalesOrder = (model.maximumSalesOrder)?: 0,
            minQuantityPerOrder = model.minQuantityPerOrder?: 0,
            upcomingPriceAt = null,
            name = model.name?: "",
            logo = model.logo?: "",
            isSellerPackingUnitOutOfStock = (model.maximumSalesOrder?: 0) <= 0,
            tags = model.tags,
            rank = model.rank,
            sellerStatus = model.sellerStatus,
            sellerSegment =  model.sellerSegment
        )
    }

    /**
     * `brandId` is passed through unchanged and may be null. Every other product-level field gets
     * a default.
     */
    fun mapProduct(model: Product): SellerProductUiModel {
        return SellerProductUiModel(
            productId = model.id?: 0,
            categoryId = model.categoryId?: 0,
            brandId = model.brandId,
            productName = model.name?: "",
            productImage = model.image?: "",
            packingUnits = model.packingUnits?.map { mapPackingUnit(it) } ?: listOf()
        )
    }

    override fun map(model: Product): SellerProductUiModel {
        return mapProduct(model)
    }
}
