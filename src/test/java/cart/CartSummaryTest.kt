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
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaDialog
import com.velrerel.marketplace.platform.view.productdetails.MarketPlaceProductDetailsFragment
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.cart.firestore.FirestoreCartDataSource
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.robolectric.RobolectricTestRunner
import shell.all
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
        assertEquals(listOf("Delta Foods", 3, 597.0, true), cards.getValue(11).let { listOf(it.sellerName, it.totalProducts, it.totalPrice, it.allConditionsMet) })
        assertEquals(listOf("Nile Grains", 2, 78.0, false), cards.getValue(12).let { listOf(it.sellerName, it.totalProducts, it.totalPrice, it.allConditionsMet) })
    }

    /**
     * Job 28: at the open-carts limit (the marketplace settings' three), adding a new seller's product
     * on its details page opens ZenneRiaDialog; its "New order" has the server remove the oldest
     * cart (DELETE .../v1/carts/oldest) and the product goes in the new seller's cart.
     */
    @Test
    fun atTheLimitANewSellersProductOpensTheDialogWhoseNewOrderFreesTheOldestCart() {
        // A first sign-in: no settings stored yet; the home stores them (the marketplace on), which starts the carts listener.
        StartApp.signIn(backend, "01012345678")
        listOf(12, 13, 14).forEach { addToCart(102, 1021, 39.0, 1, sellerId = it, sellerName = "Seller $it"); Thread.sleep(5) }
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            waitUntil(activity) { AppPreferences(context).isMarketPlaceEnabled() }
            val seller = URLEncoder.encode("{\"id\":11,\"name\":\"Delta Foods\"}", "UTF-8")
            activity.navController().navigate("myApp://marketPlaceProductDetailsFragment?seller=$seller&skuId=101&source=seller_discounts&productOrder=0&&eventComponentId=null".toUri())
            val page = { activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
                .childFragmentManager.fragments.lastOrNull() as? MarketPlaceProductDetailsFragment }
            val composed = { view: View? -> view?.all().orEmpty().filterIsInstance<ComposeView>().flatMap(::nodes) }
            val text = { node: SemanticsNode -> all(node).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            val own = { node: SemanticsNode -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            waitUntil(activity) { composed(page()?.view).any { "Carton (24)" in own(it) } }
            val shown = composed(page()!!.view)
            shown.drop(shown.indexOfFirst { "Carton (24)" in own(it) }).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!.invoke()

            val dialog = { page()?.childFragmentManager?.fragments?.filterIsInstance<ZenneRiaDialog>()?.singleOrNull()?.view }
            waitUntil(activity) { composed(dialog()).any { "New order" in text(it) } }
            composed(dialog()).last { it.config.getOrNull(SemanticsActions.OnClick) != null && "New order" in text(it) }
                .config[SemanticsActions.OnClick].action!!.invoke()
            waitUntil(activity) { dialog() == null && runBlocking { FirestoreCartDataSource().getSellerIds(retailerId) }?.contains("11") == true }

            val summary = CartSummaryViewModelFactory(context).create(CartSummaryViewModel::class.java)
            summary.loadCartSummary()
            val cards = await { summary.summaryState.value.takeIf { it.isNotEmpty() } }.map { it as CartSummaryCardUIModel }
            assertEquals(setOf(11, 13, 14), cards.map { it.sellerId }.toSet())
        } finally {
            StartApp.endProcess()
        }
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

    /** Job 28 from the home: with two seller carts the cart bar counts the sellers, and a tap opens the summary. */
    @Test
    fun theSummaryPageListsEachCartWithItsTotal() {
        StartApp.signIn(backend, "01012345678")
        AppPreferences(context).setMarketPlaceEnabled(true)
        addToCart(101, 1011, 216.0, 3, sellerId = 11, sellerName = "Delta Foods")
        addToCart(102, 1021, 39.0, 2, sellerId = 12, sellerName = "Nile Grains")
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            openCartFromBar(activity, "2 sellers")
            val page = {
                (activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
                    .childFragmentManager.fragments.lastOrNull() as? CartSummaryFragment)
                    ?.takeIf { it.view != null }?.getBinding<FragmentCartSummaryBinding>()?.summaryView
            }
            waitUntil(activity) { page()?.let { "Nile Grains" in texts(it) } == true }
            val shown = texts(page()!!)
            assertTrue(shown.toString(), shown.containsAll(listOf("Your carts", "Delta Foods", "Nile Grains", "2 carts", "Conditions met", "Conditions not met")))
            assertTrue(shown.toString(), shown.any { it.startsWith("597.0") } && shown.any { it.startsWith("78.0") })
        } finally {
            StartApp.endProcess()
        }
    }
}
