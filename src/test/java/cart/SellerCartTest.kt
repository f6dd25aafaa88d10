package cart

import com.velrerel.cartandcheckout.platform.view.cart.seller.SellerCartEvent
import com.velrerel.cartandcheckout.platform.view.cart.seller.SellerCartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.seller.SellerCartViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 33 (the seller cart page's data): a seller's cart comes back from the server as the
 * Firestore cart holds it, priced from the catalogue; checking it out is held back with the
 * seller's minimum while the cart is below it, and let through once it reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class SellerCartTest : CartTestSupport() {

    private fun load(sellerId: Int, sellerName: String): SellerCartViewModel {
        val viewModel = SellerCartViewModelFactory(context).create(SellerCartViewModel::class.java)
        viewModel.loadSellerCart(sellerId, sellerName)
        await { viewModel.supplyChainsEvent.value?.takeIf { it.isNotEmpty() } }
        return viewModel
    }

    @Test
    fun aSellerCartBelowTheMinimumAsksForMoreAndOneAboveItGoesOn() {
        // Delta Foods asks for 500 at least: one carton at its price, 199, is short of it.
        addToCart(101, 1011, 216.0, 1, sellerId = 11, sellerName = "Delta Foods")
        val short = load(11, "Delta Foods")
        val products = short.supplyChains.single().cartProducts!!
        assertEquals(listOf(101 to 1), products.map { it.id to it.quantity })
        assertEquals(199.0, short.calculateTotals().subtotal, 0.001)

        short.validateCart()
        val validation = (short.validationEvent.value as SellerCartEvent.ValidationRequested).validation
        assertEquals(listOf(500.0, false, true), listOf(validation.minTicketSize, validation.isMinTicketAchieved, validation.isMinProductAchieved))

        // Three cartons, 597, reach it: checkout goes on without the validation sheet.
        addToCart(101, 1011, 216.0, 3, sellerId = 11, sellerName = "Delta Foods")
        val enough = load(11, "Delta Foods")
        assertEquals(597.0, enough.calculateTotals().subtotal, 0.001)
        enough.validateCart()
        assertEquals(SellerCartEvent.Dismissed, enough.validationEvent.value)
    }
}
