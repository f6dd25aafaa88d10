package cart

import app.prefs.AppPreferences
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryViewModel
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 28 (its data path): the carts the app keeps in Firestore come back from the server's carts
 * summary as one card per seller, priced from the cart, with the seller's minimum ticket size
 * deciding whether its conditions are met.
 */
@RunWith(RobolectricTestRunner::class)
class CartSummaryTest : CartTestSupport() {

    @Test
    fun eachSellerCartIsPricedAndCheckedAgainstItsMinimum() {
        // Delta Foods asks for 500 at least, Nile Grains for 300.
        addToCart(101, 1011, 216.0, 3, sellerId = 11, sellerName = "Delta Foods")
        addToCart(102, 1021, 39.0, 2, sellerId = 12, sellerName = "Nile Grains")

        val viewModel = CartSummaryViewModelFactory(context).create(CartSummaryViewModel::class.java)
        viewModel.loadCartSummary()
        val cards = await { viewModel.summaryState.value.takeIf { it.isNotEmpty() } }
            .map { it as CartSummaryCardUIModel }.associateBy { it.sellerId }

        assertEquals(setOf(11, 12), cards.keys)
        assertEquals(listOf("Delta Foods", 3, 648.0, true), cards.getValue(11).let { listOf(it.sellerName, it.totalProducts, it.totalPrice, it.allConditionsMet) })
        assertEquals(listOf("Nile Grains", 2, 78.0, false), cards.getValue(12).let { listOf(it.sellerName, it.totalProducts, it.totalPrice, it.allConditionsMet) })
    }

    @Test
    fun aRefusedSummaryShowsTheErrorStateAndNoCards() {
        // A number the server holds no retailer for: the summary is refused.
        AppPreferences(context).saveToken(backend.issueToken("01099999999"))
        addToCart(101, 1011, 216.0, 1, sellerId = 11, sellerName = "Delta Foods")

        val viewModel = CartSummaryViewModelFactory(context).create(CartSummaryViewModel::class.java)
        viewModel.loadCartSummary()

        assertTrue(await { viewModel.errorState.value.takeIf { it } })
        assertEquals(emptyList<Any>(), viewModel.summaryState.value)
    }
}
