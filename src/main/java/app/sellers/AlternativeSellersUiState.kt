/*
 * Holds the immutable screen state for a product's alternative sellers and produces updated copies
 * when a seller's quantity changes. updateSeller rewrites the matching sellers, then copies that
 * seller list into the selected packing unit, so both stay in step.
 */
package app.sellers

import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.core.models.Product

data class AlternativeSellersUiState(
    val productId: Int = 0,
    val brandId: Int = 0,
    val categoryId: Int = 0,
    val productName: String = "",
    val productImage: String = "",
    val productDescription: String = "",
    val packingUnitsUiModel: List<SellerPackingUnitUiModel> = emptyList(),
    val sellers: List<PeltaVoModel> = emptyList(),
    val alternativeProducts: List<Product> = emptyList(),
    val currency: String = "",
    val isChildPackingUnitEnabled: Boolean = false,
    val isProductNotified: Boolean = false
) {

    fun getSellerQuantity(sellerId: Int): Int {
        // Gives 0 when no seller has that id.
        return sellers.find { it.id == sellerId }?.quantity ?: 0
    }

    fun updateSeller(peltaVoModel: PeltaVoModel, quantity: Int): AlternativeSellersUiState {
        return updateSellerQuantity(peltaVoModel, quantity)
    }

    private fun updateSellerQuantity(
        peltaVoModel: PeltaVoModel,
        quantity: Int
    ): AlternativeSellersUiState {
        val newSellers = sellers.map { seller ->
            if (seller.id == peltaVoModel.id) {
                // Every seller with that id is updated. The max flag is true only when the
                // quantity equals the passed model's maximumSalesOrder: for example, a quantity of
                // 10 against a maximum of 10 gives true, while 11 gives false.
                seller.copy(
                    quantity = quantity,
                    isReachedToMaxAvailableQuantity = quantity == peltaVoModel.maximumSalesOrder
                )
            } else seller
        }
        val newPackingUnits = updatePackingUnits(newSellers)
        return copy(sellers = newSellers, packingUnitsUiModel = newPackingUnits)
    }

    // Replaces the sellers of the currently selected packing unit, if any.
    private fun updatePackingUnits(newSellers: List<PeltaVoModel>): MutableList<SellerPackingUnitUiModel> {
        // An index of -1 means no unit is selected, and the copied list stays unchanged. Only the
        // first selected unit is touched.
        val selectedUnitIndex = packingUnitsUiModel.indexOfFirst { it.selected }
        return packingUnitsUiModel.toMutableList().apply {
            if (selectedUnitIndex != -1) {
                this[selectedUnitIndex] = get(selectedUnitIndex).copy(sellers = newSellers)
            }
        }
    }
}
