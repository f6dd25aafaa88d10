/*
 * Walks a marketplace order through the screens. Two seller carts are seeded, and the cart bar
 * opens the summary. A "Go to cart" tap there moves the cart's pager to the second seller's page,
 * whose checkout opens the invoice. The invoice's order button is then tapped once before and once
 * after a delivery day is picked. Compose screens are searched through the semantics nodes of
 * their ComposeView, and clicks invoke a node's OnClick action directly. At the end the backend's
 * orders and carts show that only seller 12's order was placed and only its cart removed.
 */
package cart

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.prefs.AppPreferences
import backend.sellerCarts
import com.velrerel.cartandcheckout.databinding.FragmentCartBinding
import com.velrerel.cartandcheckout.databinding.FragmentCartSummaryBinding
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryFragment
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
 * Job 33's checkout from the home: with two seller carts the cart bar opens the carts summary, whose
 * "Go to cart" of the second seller brings that seller's page up in the cart; its checkout opens the
 * seller's invoice (MarketPlaceInvoiceFragment, drawn by app.deliverydate.ui.InvoiceContent) priced by the
 * server, whose order button asks for a delivery date first, and with one picked places the seller's order
 * for that day; the success page opens and that seller's cart is emptied (the other one stays).
 */
@RunWith(RobolectricTestRunner::class)
class SellerCheckoutScreenTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
        // Set before the activity is launched, so the app starts with the marketplace on.
        AppPreferences(context).setMarketPlaceEnabled(true)
    }

    @After
    fun endProcess() = StartApp.endProcess()

    @Test
    fun theSellersInvoicePlacesTheSellersOrder() {
        addToCart(101, 1011, 216.0, 1, sellerId = 11, sellerName = "Delta Foods")
        // Seller 12's cart: 8 × 39 = 312, the total later checked on its page, on the invoice and
        // in the order.
        addToCart(102, 1021, 39.0, 8, sellerId = 12, sellerName = "Nile Grains")

        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        // The bar's label counts the seller carts, here two.
        openCartFromBar(activity, "2 sellers")
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // Null until the carts summary is the top fragment and has a view.
        val summary = { (host.childFragmentManager.fragments.lastOrNull() as? CartSummaryFragment)?.takeIf { it.view != null }
            ?.getBinding<FragmentCartSummaryBinding>()?.summaryView }
        waitUntil(activity) { "Nile Grains" in texts(summary()) }
        // Nile Grains' card is the second: the one whose texts hold its name and "Go to cart".
        val card = nodes(summary()).filter { all(it).flatMap { n -> texts(n) }.containsAll(listOf("Nile Grains", "Go to cart")) }.minBy { all(it).size }
        // Among the card's clickable nodes that contain "Go to cart", the one with the fewest
        // descendants is the button itself rather than a clickable row around it.
        all(card).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && all(it).any { n -> "Go to cart" in texts(n) } }
            .minBy { all(it).size }.config[SemanticsActions.OnClick].action!!.invoke()

        val cart = { host.childFragmentManager.fragments.filterIsInstance<CartFragment>().firstOrNull()?.takeIf { it.view != null } }
        // Picks seller 12's page by its seller_id argument, and only while shown, since the cart
        // can hold more than one seller page.
        val bar = {
            cart()?.childFragmentManager?.fragments?.filterIsInstance<SellerCartFragment>()
                ?.firstOrNull { it.arguments?.getInt("seller_id") == 12 && it.view?.isShown == true }
                ?.getBinding<FragmentSellerCartBinding>()?.confirmCartOrderBinding
        }
        // Page index 1 is the second seller's. Both the total and the pager are awaited, so
        // neither is read before it settles.
        waitUntil(activity) { bar()?.totalPriceText?.text?.startsWith("312") == true && cart()!!.getBinding<FragmentCartBinding>().viewPager.currentItem == 1 }
        assertEquals(1, cart()!!.getBinding<FragmentCartBinding>().viewPager.currentItem)
        bar()!!.checkoutButton.performClick()

        val view = {
            (host.childFragmentManager.fragments.lastOrNull() as? MarketPlaceInvoiceFragment)?.view?.all()
                ?.filterIsInstance<ComposeView>()?.firstOrNull()
        }
        // The invoice total is the flattened text of every node tagged TotalPriceTag.
        val total = { nodes(view()).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "TotalPriceTag" }.flatMap { texts(it) } }
        waitUntil(activity) { total().any { it.contains("312") } }
        assertTrue(total().toString(), total().any { it.contains("312") })
        // Clicks the first clickable node whose subtree shows the given text. view() is looked up
        // again on each call, because the Compose tree is redrawn between taps.
        val tap = { text: String ->
            nodes(view()).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { text in texts(it) } }
                .config[SemanticsActions.OnClick].action!!.invoke()
        }

        val invoice = { host.childFragmentManager.fragments.lastOrNull() as? MarketPlaceInvoiceFragment }
        tap("Confirm order")
        // With no day picked, the order button only flags the delivery date field, and no order
        // reaches the backend.
        waitUntil(activity) { invoice()?.baseViewModel?.getUiState()?.preferredDeliveryDate?.showError == true }
        assertTrue(backend.state.orders.none { it.retailerId == retailerId })

        // The full English weekday name two days ahead (2 × 86,400,000 ms), which is the label the
        // day is tapped by.
        val inTwoDays = SimpleDateFormat("EEEE", Locale.US).format(Date(System.currentTimeMillis() + 2 * 86_400_000L))
        tap(inTwoDays)
        // Orders only once the view model's state marks a day as selected.
        waitUntil(activity) { invoice()?.baseViewModel?.getUiState()?.preferredDeliveryDate?.deliveryDateTimes?.any { it.isSelected } == true }
        Thread.sleep(450) // the order button ignores a tap within 400 ms of its last one
        tap("Confirm order")
        waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment }
        val order = backend.state.orders.single { it.retailerId == retailerId }
        // Seller 12, 312, status pending, and a delivery SLA of 2 that matches the day picked two
        // days ahead.
        assertEquals(listOf<Any?>(12, 312.0, "pending", 2), listOf(order.sellerId, order.totalPrice, order.status, order.deliverySla))
        // The cart is removed on the backend after the order, so this is polled.
        waitUntil(activity) { 12 !in sellerCarts(backend.state.data, retailerId) }
        // Seller 11's cart is the only one left.
        assertEquals(setOf(11), sellerCarts(backend.state.data, retailerId).keys)
    }
}
