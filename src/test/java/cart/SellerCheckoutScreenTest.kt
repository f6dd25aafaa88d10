package cart

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.cartandcheckout.databinding.FragmentSellerCartBinding
import com.velrerel.cartandcheckout.platform.view.OrderSuccessFragment
import com.velrerel.cartandcheckout.platform.view.cart.CartFragment
import com.velrerel.cartandcheckout.platform.view.cart.seller.SellerCartFragment
import com.velrerel.cartandcheckout.platform.view.marketplaceInvoice.MarketPlaceInvoiceFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.all
import shell.nodes
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 33's checkout: the seller's cart page checks out to the seller's invoice
 * (MarketPlaceInvoiceFragment) priced by the server, and its order button places the seller's
 * order, which the server holds for that seller, and the success page opens.
 */
@RunWith(RobolectricTestRunner::class)
class SellerCheckoutScreenTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun endProcess() = StartApp.endProcess()

    @Test
    fun theSellersInvoicePlacesTheSellersOrder() {
        addToCart(101, 1011, 216.0, 3, sellerId = 11, sellerName = "Delta Foods")

        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://cartFragment".toUri())
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val bar = {
            host.childFragmentManager.fragments.filterIsInstance<CartFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<SellerCartFragment>()?.firstOrNull()
                ?.getBinding<FragmentSellerCartBinding>()?.confirmCartOrderBinding
        }
        waitUntil(activity) { bar()?.totalPriceText?.text?.startsWith("648") == true }
        bar()!!.checkoutButton.performClick()

        val view = {
            (host.childFragmentManager.fragments.lastOrNull() as? MarketPlaceInvoiceFragment)?.view?.all()
                ?.filterIsInstance<ComposeView>()?.firstOrNull()
        }
        waitUntil(activity) { texts(view()).any { it.startsWith("Total:") && it.contains("648") } }
        assertTrue(texts(view()).toString(), texts(view()).any { it.startsWith("Total:") && it.contains("648") })

        nodes(view()).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { "Confirm order" in texts(it) }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment }
        val order = backend.state.orders.single { it.retailerId == retailerId }
        assertEquals(listOf<Any?>(11, 648.0, "pending"), listOf(order.sellerId, order.totalPrice, order.status))
    }
}
