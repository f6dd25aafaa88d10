package product.packing.ui

import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.utility.ProductsUtils

data class SellerPackingUnitsUiState(
    val productId: Int = 0,
    val brandId: Int = 0,
    val categoryId: Int = 0,
    val productName: String = "",
    val productImage: String = "",
    val productDescription: String = "",
    val packingUnitsUiModel: List<SellerPackingUnitUiModel> = emptyList(),
    val velrerelSeller: PeltaVoModel? = null,
    val sellers: List<PeltaVoModel> = emptyList(),
    val currency: String = "",
    val lastSoldAmountByLastDay: Int = 0
) {
    /**
     * Checks if the main seller exists
     */
    private fun hasMainSeller(): Boolean = velrerelSeller != null

    /**
     * Calculates the position of a seller
     * Position 1 is returned for a null or -1 id; otherwise the main seller,
     * when present, comes before the regular sellers
     * 
     * @param sellerId The seller ID to find position for
     * @return 1-based position of the seller
     */
    fun getSellerPosition(sellerId: Int?): Int {
        // A null id or -1, the main seller's id, always maps to position 1.
        if (sellerId == null || sellerId == -1) return 1
        // An id missing from sellers gives -1 here, so the result is 0, or 1 when a main seller
        // exists. With a main seller, sellers[0] gets position 2.
        val sellerIndex = sellers.indexOfFirst { it.id == sellerId }
        // Position = sellerIndex + 1 (0-based to 1-based) + 1 if the main seller exists
        return sellerIndex + 1 + (if (hasMainSeller()) 1 else 0)
    }

    /**
     * Updates quantity for a specific seller type
     * Handles both the main seller and regular sellers
     * 
     * @param peltaVoModel The seller model to update
     * @param quantity Quantity to set
     * @return Updated state with updated quantity and price
     */
    fun updateSellerQuantity(peltaVoModel: PeltaVoModel, quantity: Int): SellerPackingUnitsUiState {
        // An id of -1 marks the main seller held in velrerelSeller, not an entry in sellers.
        return if (peltaVoModel.id == -1) {
            updateMainSellerQuantity(quantity)
        } else {
            updateSellerInList(peltaVoModel, quantity)
        }
    }

    /**
     * Updates the main seller's quantity and price
     */
    private fun updateMainSellerQuantity(quantity: Int): SellerPackingUnitsUiState {
        val currentSeller = velrerelSeller
        // When there is no main seller, updatedSeller is null, and the selected packing unit's
        // seller is then set to null.
        val updatedSeller = currentSeller?.let {
            // The price-drop check uses the seller's own price; the tier price goes to
            // displayedPrice, so price stays the base for later quantities.
            val hasPriceDrop = ProductsUtils.hasPriceDrop(
                it.originalPrice ?: 0.0,
                it.price,
                quantity,
                it.discountsTiers
            )
            it.copy(
                quantity = quantity,
                isReachedToMaxAvailableQuantity = quantity == it.maximumSalesOrder,
                hasDiscount = hasPriceDrop,
                displayedPrice = ProductsUtils.getTierPriceOrDefault(
                    it.price,
                    quantity,
                    it.discountsTiers
                )
            )
        }
        val updatedPackingUnits = replaceSelectedPackingUnit(updatedSeller)
        return copy(
            velrerelSeller = updatedSeller,
            packingUnitsUiModel = updatedPackingUnits
        )
    }

    /**
     * Updates a specific seller in the sellers list
     */
    private fun updateSellerInList(peltaVoModel: PeltaVoModel, quantity: Int): SellerPackingUnitsUiState {
        val updatedSellers = sellers.map {
            if (it.id == peltaVoModel.id) {
                // Unlike the main seller, only quantity and the maximum flag change here. Price
                // and price-drop stay as they were, and the maximum is read from the passed model.
                it.copy(
                    quantity = quantity,
                    isReachedToMaxAvailableQuantity = quantity == peltaVoModel.maximumSalesOrder
                )
            } else {
                it
            }
        }
        // The selected packing unit is given the updated list so it matches sellers.
        val updatedPackingUnits = replaceSelectedPackingUnitSellers(updatedSellers)
        return copy(
            sellers = updatedSellers,
            packingUnitsUiModel = updatedPackingUnits
        )
    }

    /**
     * Gets the quantity for a specific seller
     * If sellerId is -1, returns the main seller's quantity
     * Otherwise, returns the quantity of the seller in the list
     */
    fun getQuantityForSeller(sellerId: Int): Int {
        val seller = if (sellerId == -1) {
            velrerelSeller
        } else {
            sellers.find { it.id == sellerId }
        }
        // A quantity of 0 is returned when the seller is not found or there is no main seller.
        return seller?.quantity ?: 0
    }

    /**
     * Replaces sellers in the selected packing unit with the provided list
     * Updates the packingUnitsUiModel to reflect the changes
     */
    private fun replaceSelectedPackingUnitSellers(sellers: List<PeltaVoModel>): List<SellerPackingUnitUiModel> {
        // Only the first selected unit is updated; if none is selected, the list is returned as an
        // unchanged copy.
        val selectedIndex = packingUnitsUiModel.indexOfFirst { it.selected }
        return packingUnitsUiModel.toMutableList().apply {
            if (selectedIndex != -1) {
                this[selectedIndex] = this[selectedIndex].copy(
                    sellers = sellers
                )
            }
        }
    }

    /**
     * Replaces the main seller in the selected packing unit with the provided model
     * Updates the packingUnitsUiModel to reflect the changes
     */
    private fun replaceSelectedPackingUnit(peltaVoModel: PeltaVoModel?): List<SellerPackingUnitUiModel> {
        val selectedIndex = packingUnitsUiModel.indexOfFirst { it.selected }
        return packingUnitsUiModel.toMutableList().apply {
            if (selectedIndex != -1) {
                this[selectedIndex] = this[selectedIndex].copy(
                    velrerelSeller = peltaVoModel
                )
            }
        }
    }
}
