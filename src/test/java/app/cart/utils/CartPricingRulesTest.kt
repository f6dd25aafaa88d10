package app.cart.utils

import com.velrerel.talabatbase.core.models.CartProgress
import com.velrerel.talabatbase.core.models.DiscountTier
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.utility.ProductsUtils
import org.junit.Assert.assertEquals
import org.junit.Test

/** Tiered prices and the cart value (nmv) and counts that follow a quantity change. */
class CartPricingRulesTest {

    // 10.0 each; 9.0 each from 5 pieces, 8.0 each from 10 pieces.
    private fun tieredProduct(quantity: Int) = Product().apply {
        id = 7
        this.quantity = quantity
        packingUnits = arrayListOf(
            PackingUnit(id = 70, itemPrice = 10.0, discountsTiers = arrayListOf(DiscountTier(5, 9.0), DiscountTier(10, 8.0)))
        )
        packingUnit = packingUnits!![0]
    }

    @Test
    fun theHighestReachedTierSetsTheItemPrice() {
        val tiers = tieredProduct(0).packingUnit!!.discountsTiers
        assertEquals(-1, ProductsUtils.findApplicableTierIndex(4, tiers))
        assertEquals(0, ProductsUtils.findApplicableTierIndex(5, tiers))
        assertEquals(1, ProductsUtils.findApplicableTierIndex(12, tiers))
        assertEquals(-1, ProductsUtils.findApplicableTierIndex(null, tiers))

        assertEquals(10.0, ProductsUtils.getApplicableItemPriceAt(0, tieredProduct(4))!!, 0.0)
        assertEquals(9.0, ProductsUtils.getApplicableItemPriceAt(0, tieredProduct(7))!!, 0.0)
        assertEquals(8.0, ProductsUtils.getApplicableItemPriceAt(0, tieredProduct(10))!!, 0.0)
        // A position past the units gives no price instead of throwing.
        assertEquals(null, ProductsUtils.getApplicableItemPriceAt(3, tieredProduct(7)))
        assertEquals(6.0, ProductsUtils.getTierPriceOrDefault(6.0, 4, tiers), 0.0)
        assertEquals(8.0, ProductsUtils.getTierPriceOrDefault(6.0, 10, tiers), 0.0)
    }

    @Test
    fun aQuantityChangeMovesTheCartValueByTheLineDifferenceAcrossTiers() {
        // 4 -> 6 pieces: the line goes from 4 x 10.0 to 6 x 9.0.
        assertEquals(114.0, ProductPriceCalculator(tieredProduct(6), 2, true, 100.0).getPriceDifference(), 1e-9)
        // 6 -> 4 pieces takes it back.
        assertEquals(100.0, ProductPriceCalculator(tieredProduct(4), 2, false, 114.0).getPriceDifference(), 1e-9)
        // 9 -> 10 pieces: 9 x 9.0 becomes 10 x 8.0.
        assertEquals(99.0, ProductPriceCalculator(tieredProduct(10), 1, true, 100.0).getPriceDifference(), 1e-9)
        // A product without packing units changes nothing.
        val bare = Product().apply { quantity = 3 }
        assertEquals(50.0, ProductPriceCalculator(bare, 1, true, 50.0).getPriceDifference(), 1e-9)
    }

    @Test
    fun cartProgressCountsASkuOnItsFirstPieceAndDropsItOnItsLast() {
        var seen: CartProgress? = null
        val listener = object : ProductsUtils.CartOfferProgressListener {
            override fun onCalculateCartOfferProgress(progress: CartProgress) {
                seen = progress
            }
        }
        val progress = CartProgress(itemsCount = 0, skuCount = 2, nmv = 20.0)

        ProductsUtils.updateCartProgress(tieredProduct(1), true, false, 1, progress, listener)
        assertEquals(CartProgress(0, 3, 30.0), seen)

        ProductsUtils.updateCartProgress(tieredProduct(0), false, false, 1, progress, listener)
        assertEquals(CartProgress(0, 2, 20.0), seen)

        // A product inside a bundle adds value but no sku; a promo bundle counts items instead.
        ProductsUtils.updateCartProgress(tieredProduct(1).apply { isBundleIncluded = true }, true, false, 1, progress, listener)
        assertEquals(CartProgress(0, 2, 30.0), seen)
        ProductsUtils.updateCartProgress(tieredProduct(1), true, true, 1, progress, listener)
        assertEquals(CartProgress(1, 2, 40.0), seen)

        // Out of stock, or no real change: the listener still hears the unchanged progress.
        ProductsUtils.updateCartProgress(tieredProduct(1).apply { isOutOfStock = true }, true, false, 1, progress, listener)
        assertEquals(CartProgress(1, 2, 40.0), seen)
        ProductsUtils.updateCartProgress(tieredProduct(1), true, false, 0, progress, listener)
        assertEquals(CartProgress(1, 2, 40.0), seen)
    }
}
