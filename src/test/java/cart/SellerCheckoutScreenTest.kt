package cart

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Job 33's checkout: the seller's cart page checks out to the seller's invoice
 * (MarketPlaceInvoiceFragment, drawn by app.deliverydate.ui.InvoiceContent) priced by the server;
 * its order button asks for a delivery date first, and with one picked places the seller's order
 * for that day, which the server holds for that seller, and the success page opens.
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
        val total = { nodes(view()).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "TotalPriceTag" }.flatMap { texts(it) } }
        waitUntil(activity) { total().any { it.contains("648") } }
        assertTrue(total().toString(), total().any { it.contains("648") })
        val tap = { text: String ->
            nodes(view()).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { text in texts(it) } }
                .config[SemanticsActions.OnClick].action!!.invoke()
        }

        val invoice = { host.childFragmentManager.fragments.lastOrNull() as? MarketPlaceInvoiceFragment }
        tap("Confirm order")
        waitUntil(activity) { invoice()?.baseViewModel?.getUiState()?.preferredDeliveryDate?.showError == true }
        assertTrue(backend.state.orders.none { it.retailerId == retailerId })

        val inTwoDays = SimpleDateFormat("EEEE", Locale.US).format(Date(System.currentTimeMillis() + 2 * 86_400_000L))
        tap(inTwoDays)
        waitUntil(activity) { invoice()?.baseViewModel?.getUiState()?.preferredDeliveryDate?.deliveryDateTimes?.any { it.isSelected } == true }
        Thread.sleep(450) // the order button ignores a tap within 400 ms of its last one
        tap("Confirm order")
        waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment }
        val order = backend.state.orders.single { it.retailerId == retailerId }
        assertEquals(listOf<Any?>(11, 648.0, "pending", 2), listOf(order.sellerId, order.totalPrice, order.status, order.deliverySla))
    }
}
