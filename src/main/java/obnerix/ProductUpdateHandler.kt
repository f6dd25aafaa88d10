/*
 * Fills in a missing unit id or price on a product before upserting it into the local sync source.
 */
package obnerix

import com.velrerel.talabatbase.core.models.Product

class ProductUpdateHandler(private val updatesDataSourceImpl: LocalMarketPlaceProductsSyncDataSource) {

    fun updateProduct(sellerId: String, product: Product) {
        var productToUpdate = product
        // When either value is zero, the product is copied with the unit at
        // selectedPackingUnitPosition and that unit's price, falling back to the old price if the
        // unit has none. If no unit exists at that position, the update is dropped.
        if (product.selectedPackingUnitId == 0 || product.unitPrice == 0.0) {
            val packingUnit = product.packingUnits
                ?.getOrNull(product.selectedPackingUnitPosition) ?: return

            productToUpdate = Product(product, product.viewType).apply {
                selectedPackingUnitId = packingUnit.id
                unitPrice = packingUnit.itemPrice ?: product.unitPrice
            }
        }
        updatesDataSourceImpl.upsertProduct(sellerId, productToUpdate)
    }
}
