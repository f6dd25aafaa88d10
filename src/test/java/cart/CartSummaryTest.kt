package cart

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPreferences
import com.velrerel.cartandcheckout.databinding.FragmentCartSummaryBinding
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryFragment
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryViewModel
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryViewModelFactory
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaViewModel
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.robolectric.RobolectricTestRunner
import shell.nodes
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await

/**
 * Job 28 (its data path): the carts the app keeps in Firestore come back from the server's carts
 * summary as one card per seller, priced from the cart, with the seller's minimum ticket size
 * deciding whether its conditions are met. The summary page (myApp://cartSummary/, where a product
 * page goes with more than one cart) lists them.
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

    /**
     * Job 28 (its data path): ZenneRiaDialog's "New order" has the server remove the oldest cart
     * (DELETE .../v1/carts/oldest, the seller cart written longest ago); the summary lists one fewer.
     */
    @Test
    fun removingTheOldestCartLeavesTheSummaryOneCardFewer() {
        addToCart(102, 1021, 39.0, 2, sellerId = 12, sellerName = "Nile Grains")
        Thread.sleep(5)
        addToCart(103, 1031, 420.0, 1, sellerId = 13, sellerName = "Cairo Beverages Co.")

        val zenneRia = ZenneRiaViewModelFactory(context).create(ZenneRiaViewModel::class.java)
        zenneRia.removeOldestCart()
        await { zenneRia.closeEvent.value }

        val summary = CartSummaryViewModelFactory(context).create(CartSummaryViewModel::class.java)
        summary.loadCartSummary()
        val cards = await { summary.summaryState.value.takeIf { it.isNotEmpty() } }.map { it as CartSummaryCardUIModel }
        assertEquals(listOf(13), cards.map { it.sellerId })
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

    private fun texts(view: ComposeView) = nodes(view)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun theSummaryPageListsEachCartWithItsTotal() {
        StartApp.signIn(backend, "01012345678")
        addToCart(101, 1011, 216.0, 3, sellerId = 11, sellerName = "Delta Foods")
        addToCart(102, 1021, 39.0, 2, sellerId = 12, sellerName = "Nile Grains")
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate("myApp://cartSummary/".toUri())
            val page = {
                (activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
                    .childFragmentManager.fragments.lastOrNull() as? CartSummaryFragment)
                    ?.takeIf { it.view != null }?.getBinding<FragmentCartSummaryBinding>()?.summaryView
            }
            waitUntil(activity) { page()?.let { "Nile Grains" in texts(it) } == true }
            val shown = texts(page()!!)
            assertTrue(shown.toString(), shown.containsAll(listOf("Delta Foods", "Nile Grains", "2 carts", "Conditions met", "Conditions not met")))
            assertTrue(shown.toString(), shown.any { it.startsWith("648.0") } && shown.any { it.startsWith("78.0") })
        } finally {
            StartApp.endProcess()
        }
    }
}
