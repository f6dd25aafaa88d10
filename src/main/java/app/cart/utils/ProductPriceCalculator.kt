/*
 * Computes how much a product's total changed after its quantity moved by count. The result is
 * originalPrice, minus the tiered price of the quantity before the change, plus the current
 * quantity at the applicable item price. Only getPriceDifference is public.
 */
package app.cart.utils

import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.utility.ProductsUtils

// this class purpose is to calculate the difference between the current product price and the new product price
class ProductPriceCalculator(private val product: Product, private val count: Int, private val increase: Boolean, private val originalPrice: Double) {
    private fun calculatePriceDifference(): Double {
        return originalPrice - getDiscountedPrice() + getCurrentTotal()
    }

    private fun getProductQuantity(): Int {
        return product.quantity
    }

    private fun getCurrentTotal(): Double {
        return getValueForQuantity(getProductQuantity())
    }

    /**
     * This undoes the change to get the prior quantity. For example, quantity 5, count 2 and
     * increase true give 3.
     */
    private fun getAdjustedQuantity() = if (increase) product.quantity - count else product.quantity + count

    private fun getDiscountedPrice(): Double {
        val packingUnit = product.packingUnits?.get(getSelectedUnitIndex())
        val tierIndex = ProductsUtils.findApplicableTierIndex(
            quantity = getAdjustedQuantity(),
            discountTiers = packingUnit?.discountsTiers
        )
        // An index of -1 means no discount tier applies, so the plain itemPrice is used.
        val price = if (tierIndex == -1) {
            packingUnit?.itemPrice
        } else {
            packingUnit?.discountsTiers?.get(tierIndex)?.price
        }
        // A missing unit or price yields 0.0. Continuing the example, a price of 10 gives 30.
        return price?.times(getAdjustedQuantity()) ?: 0.0
    }

    private fun getSelectedUnitIndex(): Int {
        // -1 marks no previous selection, so the first packing unit is used.
        return if (product.oldSelectedPackingUnitPosition == -1)
            0
        else
            product.oldSelectedPackingUnitPosition
    }

    private fun getValueForQuantity(quantity: Int): Double {
        val price = ProductsUtils.getApplicableItemPriceAt(getSelectedUnitIndex(), product)
        // For quantity 5 at price 10 this returns 50, so the difference is originalPrice minus 30
        // plus 50.
        return quantity * (price ?: 0.0)
    }

    fun getPriceDifference(): Double {
        return calculatePriceDifference()
    }
}
