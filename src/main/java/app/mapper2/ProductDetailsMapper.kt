/*
 * Converts a `Product` into the product-details UI model. Each packing unit is flattened into a
 * unit model whose pricing comes from that unit's first seller. Every null field falls back to
 * zero, an empty string, false or an empty list, except `brandId`.
 */
package app.mapper2

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUIModel
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUnit
import com.velrerel.talabatbase.core.models.Product

class ProductDetailsMapper: Mapper<Product, MPProductDetailsUIModel> {

  /**
   * A null `packingUnits` gives an empty list. A unit whose sellers list is null or empty gets
   * price 0.0, original price 0.0, max order quantity 0 and a null seller.
   */
  private fun mapPackingUnits(model: Product) = model.packingUnits?.map { unit ->
            val firstSeller =  unit.sellers?.firstOrNull()
            MPProductDetailsUnit(id = unit.id?: 0,
                name = unit.name?: "",
                description = unit.description?: "",
                isDefault = unit.isDefault?: false,
                childUnitName = unit.actualChildUnitName?: "",
                childUnitCount = unit.actualChildUnitCount?: 0,
                price = firstSeller?.price?: 0.0,
                originalPrice = firstSeller?.originalPrice?: 0.0,
                maxOrderQuantity = firstSeller?.maximumSalesOrder?: 0,
                seller = firstSeller,
                tags = unit.tags?: listOf()
            )
        }?: listOf()


    /**
     * The top-level seller is the first unit's first seller, so it is null when there are no
     * units. `mapPackingUnits` runs twice here, once for `units` and once for `seller`.
     */
    fun mapToDetailsModel(model: Product) : MPProductDetailsUIModel {
        return  MPProductDetailsUIModel(
            id = model.id?: 0,
            name = model.name?: "",
            image = model.image?: "",
            categoryId = model.categoryId?: 0,
            brandId = model.brandId,
            units = mapPackingUnits(model),
            seller = (mapPackingUnits(model).firstOrNull())?.seller
        )
    }

    override fun map(model: Product): MPProductDetailsUIModel {
        return mapToDetailsModel(model)
    }
}
