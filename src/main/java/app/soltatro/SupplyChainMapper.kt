/*
 * Maps a seller's supply chain into the app's SupplyChain model and turns each seller product into
 * a CartProduct. The allowOutOfStock flag, fixed at construction, decides each product's stock
 * state and quantity cap. Converting a product also writes that cap into the response's packing
 * unit object.
 */
package app.soltatro

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.cartandcheckout.core.data.models.SellerCartProduct
import com.velrerel.cartandcheckout.core.data.models.SellerSupplyChain
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import com.velrerel.talabatbase.core.models.cart.SupplyChain

internal class SupplyChainMapper(private val allowOutOfStock: Boolean = false) :
    Mapper<SellerSupplyChain, SupplyChain> {

    /**
     * A null isOutOfStock is not counted as in stock, and a requiredCount of 0 always passes; e.g.
     * ids 1, 1 and 2 in stock give 2 distinct products, failing a requirement of 3.
     */
    private fun hasEnoughInStockProducts(products: List<SellerCartProduct>, requiredCount: Int): Boolean {
        val uniqueInStockProducts = products
            .filter { it.isOutOfStock == false } // Keep only products explicitly marked as in stock
            .distinctBy { it.id } // Remove duplicates based on ID

        return uniqueInStockProducts.size >= requiredCount
    }

    /**
     * The footer check reads the raw isOutOfStock flags, not the per-product state that
     * allowOutOfStock yields below; a missing id becomes -1.
     */
    override fun map(model: SellerSupplyChain) = SupplyChain(
        id = model.id ?: -1,
        nameAr = model.name,
        minTicketSize = model.minTicketSize ?: 0.0,
        originalminTicketSize = model.minTicketSize ?: 0.0,
        supplyChainFooter = SupplyChainFooter(
            minTicketSize = model.minTicketSize ?: 0.0,
            totalPrice = model.totalPrice ?: 0.0,
            isSeller = true,
            minQuantityPerOrder = model.minQuantityPerOrder ?: 0,
            isMinQuantityPerOrderAchieved = hasEnoughInStockProducts(
                model.products ?: emptyList(), model.minQuantityPerOrder ?: 0
            )
        ),
        marketPlaceSeller = model.marketPlaceSeller,
        cartProducts = ArrayList<CartProduct>(model.products?.map { it.toCartProduct(allowOutOfStock) } ?: emptyList()),
        sellerStatus = model.sellerStatus
    )

    private fun SellerCartProduct.toCartProduct(allowOutOfStock: Boolean): CartProduct {
        // When out-of-stock products are allowed, a product only counts as out of stock if it cannot be ordered at all
        val isEffectivelyOutOfStock =
            if (allowOutOfStock && ((this.isOutOfStock ?: false) == true)) (this.maximumSalesOrder == 0) else (this.isOutOfStock
                ?: false)
        // With allowOutOfStock on, an out-of-stock product is capped at its cart quantity; e.g.
        // quantity 3 and maximumSalesOrder 5 give a cap of 3, and since 5 is not 0 it counts as in
        // stock, as does a null maximumSalesOrder.
        val maximumAvailableQuantity =
            if (allowOutOfStock && ((this.isOutOfStock ?: false) == true)) this.quantity ?: 0 else this.maximumSalesOrder
                ?: 0

        val list = this.packingUnit?.let { packingUnit ->
            packingUnit.maximumAvailableQuantity = maximumAvailableQuantity
            arrayListOf(packingUnit)
        }

        // The total is unit price times quantity, e.g. 2.5 × 4 = 10.0; a missing price or quantity
        // makes it 0.0.
        return CartProduct(
            id = this.id,
            image = this.image,
            unitPrice = this.packingUnit?.itemPrice ?: 0.0,
            totalPrice = (this.packingUnit?.itemPrice ?: 0.0) * (this.quantity ?: 0),
            categoryId = this.categoryId,
            brandId = this.brandId ?: 0,
            quantity = this.quantity ?: 0,
            name = this.name,
            packingUnit = this.packingUnit,
            packingUnits = list,
            packingUnitId = this.packingUnit?.id ?: 0,
            // The list holds only the cart's unit, so it is the selected one: the cart writes the
            // quantity under the unit at this position.
            selectedPackingUnitPosition = 0,
            maximumSalesOrder = maximumAvailableQuantity,
            isOutOfStock = isEffectivelyOutOfStock,
            isProductPriceChanged = this.isProductPriceChanged ?: false,
            hasCytaVia = this.hasCytaVia,
            reservedQuantity = this.reservedQuantity ?: 0
        )
    }
}
