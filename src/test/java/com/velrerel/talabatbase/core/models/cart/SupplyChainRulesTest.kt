/*
 * Checks the rules a SupplyChain applies before checkout. Every chain is built on a footer with a
 * minimum ticket of 100 and at least 2 products per order. isValidForSeller needs the total to
 * reach the minimum and enough distinct in-stock product ids. isValidForVelrerel also needs the
 * minimum, and a maximum-ticket warning blocks it only when a non-zero maximum percentage is set.
 */
package com.velrerel.talabatbase.core.models.cart

import app.settings3.ParcelableOption
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** When a cart may go to checkout: minimum ticket, distinct in-stock products for a seller, maximum ticket. */
class SupplyChainRulesTest {

    /**
     * Every line has quantity 1, so the count comes from distinct ids, not from quantities.
     */
    private fun line(id: Int, outOfStock: Boolean = false) = CartProduct(id = id, quantity = 1).apply { isOutOfStock = outOfStock }

    private fun chain(total: Double, lines: List<CartProduct>, maxPercentage: Double? = null, warning: ParcelableOption = ParcelableOption.OptionD) =
        SupplyChain(
            marketPlaceSeller = null,
            maxTicketSizePercentage = maxPercentage,
            supplyChainFooter = SupplyChainFooter(minTicketSize = 100.0, totalPrice = total, maxTicketSizeWarningType = warning, minQuantityPerOrder = 2),
            cartProducts = ArrayList(lines),
        )

    @Test
    fun aSellerCartNeedsTheMinimumValueAndEnoughDistinctInStockProducts() {
        // A total of 100.0 equals the minimum and passes, while 99.5 falls short.
        assertTrue(chain(100.0, listOf(line(1), line(2))).isValidForSeller())
        assertFalse(chain(99.5, listOf(line(1), line(2))).isValidForSeller())
        // The same product twice, or an out-of-stock one, doesn't make up the count.
        assertFalse(chain(150.0, listOf(line(1), line(1))).isValidForSeller())
        // Only one in-stock id remains, which is below the required 2.
        assertFalse(chain(150.0, listOf(line(1), line(2, outOfStock = true))).isValidForSeller())
    }

    @Test
    fun aMaximumTicketWarningBlocksTheCartOnlyWhereAMaximumApplies() {
        assertTrue(chain(150.0, listOf(line(1)), maxPercentage = 40.0).isValidForVelrerel())
        // With a 40 percent maximum, the OptionD default passes but the OptionA warning blocks the
        // cart.
        assertFalse(chain(150.0, listOf(line(1)), maxPercentage = 40.0, warning = ParcelableOption.OptionA).isValidForVelrerel())
        // A 0.0 percentage means no maximum applies, so the same OptionA warning no longer blocks.
        assertTrue(chain(150.0, listOf(line(1)), maxPercentage = 0.0, warning = ParcelableOption.OptionA).isValidForVelrerel())
        // A total of 80 is under the minimum of 100, so the cart fails without any maximum set.
        assertFalse(chain(80.0, listOf(line(1))).isValidForVelrerel())
    }
}
