package cart

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.platform.view.OrderSuccessFragment
import com.velrerel.cartandcheckout.platform.view.TwoOrdersSuccessFragment
import com.velrerel.cartandcheckout.platform.view.invoice.InvoiceFragmentV3
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModelFactory
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.velrerel.platform.view.main.MainActivity
import backend.commerceCart
import start.await
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Job 29 on screen: the cart page's confirm bar opens the invoice (InvoiceFragmentV3, drawn by
 * app.deliverydate.ui.InvoiceContent) with the sales cart the server priced, and its order button
 * places the order, which the server holds as the retailer's pending order, and the success page
 * opens (the two-orders page when the server split the cart).
 */
@RunWith(RobolectricTestRunner::class)
class InvoiceScreenTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun endProcess() = StartApp.endProcess()

    @Test
    fun theInvoiceOpenedFromTheCartPlacesTheOrder() {
        put(102, 1021, 39.0)
        val invoice = openInvoice()
        assertTrue(invoice.total(), invoice.total().contains("78"))
        invoice.click("Confirm order")
        waitUntil(invoice.activity) { invoice.host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment }
        val order = backend.state.orders.single { it.retailerId == retailerId }
        assertEquals(listOf("pending", 78.0), listOf(order.status, order.totalPrice))
    }

    /** Products of two supply chains (water, and chilled milk) are two shipments: the server makes two orders. */
    @Test
    fun aCartOfTwoSupplyChainsIsPlacedAsTwoOrders() {
        put(102, 1021, 39.0)
        put(103, 1031, 420.0)
        val invoice = openInvoice()
        assertTrue(invoice.total(), invoice.total().contains("918"))
        invoice.click("Confirm order")
        waitUntil(invoice.activity) { invoice.host.childFragmentManager.fragments.lastOrNull() is TwoOrdersSuccessFragment }
        assertEquals(listOf(78.0, 840.0), backend.state.orders.filter { it.retailerId == retailerId }.map { it.totalPrice }.sorted())
    }

    /**
     * Job 30 on the invoice: the coupons worth no more than the order are offered on the page's
     * coupon cards; one whose minimum order the invoice misses is refused with the server's message
     * and the total stays; the one picked comes off the total and the order.
     */
    @Test
    fun aCouponPickedOnTheInvoiceComesOffTheOrder() {
        put(102, 1021, 39.0)
        val invoice = openInvoice()
        val offered = listOf("10 EGP off beverages", "25 EGP off orders over 500")
        waitUntil(invoice.activity) { invoice.texts().containsAll(offered) }
        assertTrue(invoice.texts().toString(), invoice.texts().containsAll(offered))
        invoice.tap("CouponApplyButton_402")
        waitUntil(invoice.activity) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This coupon needs an order of 500 EGP or more.", ShadowToast.getTextOfLatestToast())
        assertTrue(invoice.total(), invoice.total().contains("78"))
        invoice.tap("CouponApplyButton_401")
        waitUntil(invoice.activity) { invoice.total().contains("68") }
        invoice.click("Confirm order")
        waitUntil(invoice.activity) { invoice.host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment }
        assertEquals(68.0, backend.state.orders.single { it.retailerId == retailerId }.totalPrice, 0.0)
    }

    private fun put(productId: Int, unitId: Int, price: Double) {
        VelrerelCartViewModelFactory(context).create(VelrerelCartViewModel::class.java).addToCart(Product().apply {
            id = productId
            quantity = 2
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = unitId, itemPrice = price))
        })
        await { commerceCart(backend.state.data, retailerId).takeIf { lines -> lines.any { it.productId == productId } } }
    }

    private class Invoice(val activity: MainActivity, val host: NavHostFragment, val nodes: () -> List<SemanticsNode>) {
        fun texts() = nodes().flatMap { texts(it) }
        fun total() = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "TotalPriceTag" }?.let { texts(it).joinToString() }.orEmpty()
        fun button(text: String) = nodes().firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            all(node).any { text in texts(it) } }
        fun click(text: String) = button(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        fun tap(tag: String) = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Opens the cart by its link, whose confirm bar opens the invoice. */
    private fun openInvoice(): Invoice {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://cartFragment".toUri())
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val confirm = { host.requireView().all().firstOrNull { it.id == R.id.showCartLayout && it.isShown } }
        waitUntil(activity) { confirm() != null }
        confirm()!!.performClick()
        val invoice = Invoice(activity, host) { nodes((host.childFragmentManager.fragments.lastOrNull() as? InvoiceFragmentV3)?.view as? ComposeView) }
        waitUntil(activity) { invoice.button("Confirm order") != null }
        return invoice
    }
}
