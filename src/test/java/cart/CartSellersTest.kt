package cart

import com.velrerel.cartandcheckout.platform.view.cart.CartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.CartViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 27 (the cart's seller header, CartFragment's view model): the seller carts come from the
 * server's carts summary; the seller the cart was opened for is selected, removing the selected last
 * cart moves the selection back one, and removing the last cart empties the cart.
 */
@RunWith(RobolectricTestRunner::class)
class CartSellersTest : CartTestSupport() {

    @Test
    fun openedSellerIsSelectedAndRemovalsMoveTheSelection() {
        addToCart(101, 1011, 216.0, 3, sellerId = 11, sellerName = "Delta Foods")
        addToCart(102, 1021, 39.0, 2, sellerId = 12, sellerName = "Nile Grains")

        val viewModel = CartViewModelFactory(context).create(CartViewModel::class.java)
        var emptied = false
        viewModel.getEmptyCartEvent().observeForever { emptied = true }
        viewModel.setSelectedSellerId(12)
        viewModel.loadCart()

        val sellers = await { viewModel.getSellersLiveEvent().value }
        assertEquals(listOf(11, 12), sellers.map { it.sellerId })
        assertEquals(listOf(false, true), viewModel.uiState.sellersList.map { it.selected })
        assertEquals("Nile Grains", viewModel.uiState.cartHeaderName)

        viewModel.removeSeller(12, hasPopularSkus = false)
        assertEquals(listOf(11), viewModel.uiState.sellersList.filter { it.selected }.map { it.sellerId })
        assertEquals("Delta Foods", viewModel.uiState.cartHeaderName)

        viewModel.removeSeller(11, hasPopularSkus = false)
        assertTrue(emptied)
        assertEquals("", viewModel.uiState.cartHeaderName)
    }

    /** Removing a seller cart that is already gone (a repeated removal) keeps the current selection. */
    @Test
    fun aRepeatedRemovalKeepsTheSelection() {
        addToCart(101, 1011, 216.0, 3, sellerId = 11, sellerName = "Delta Foods")
        addToCart(102, 1021, 39.0, 2, sellerId = 12, sellerName = "Nile Grains")

        val viewModel = CartViewModelFactory(context).create(CartViewModel::class.java)
        viewModel.setSelectedSellerId(12)
        viewModel.loadCart()
        await { viewModel.getSellersLiveEvent().value }

        viewModel.removeSeller(12, hasPopularSkus = false)
        viewModel.removeSeller(12, hasPopularSkus = false)
        assertEquals(listOf(11), viewModel.uiState.sellersList.filter { it.selected }.map { it.sellerId })
        assertEquals("Delta Foods", viewModel.uiState.cartHeaderName)
    }
}
