package cart

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import backend.CartLine
import backend.Order
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.databinding.FragmentEditSellerOrderBinding
import com.velrerel.cartandcheckout.platform.view.OrderSuccessFragment
import com.velrerel.cartandcheckout.platform.view.editsellerorder.EditSellerOrderFragment
import com.velrerel.cartandcheckout.platform.view.marketplaceeditinvoice.DraleFenInvoiceFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import obnerix.LocalMarketPlaceProductsSyncDataSource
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
 * Job 40 through its screens: a pending seller order opens for editing with the products the
 * server holds for it, a quantity raised there is totalled and offered for confirmation, and the
 * edit invoice (DraleFenInvoiceFragment) submits it: the server's order holds the new quantity.
 */
@RunWith(RobolectricTestRunner::class)
class EditSellerOrderScreenTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
        backend.state.orders += Order(9401, retailerId, sellerId = 11, productsCount = 1, totalPrice = 199.0, createdAt = "2026-12-13 11:00:00")
            .apply { lines = listOf(CartLine(101, 1011, 1, 199.0)) }
    }

    @After
    fun endProcess() = StartApp.endProcess()

    /** The edit syncs its products into the process-wide marketplace SKU list: later tests start without them. */
    @After
    fun clearSyncedSkus() = LocalMarketPlaceProductsSyncDataSource.clearInstance()

    @Test
    fun aRaisedQuantityIsTotalledInvoicedAndSubmitted() {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://editSellerOrderFragment/9401/Delta/false".toUri())
        val page = {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments
                .filterIsInstance<EditSellerOrderFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        val bar = { page()?.getBinding<FragmentEditSellerOrderBinding>()?.confirmCartOrderBinding }
        val total = { bar()?.totalText?.text?.toString().orEmpty() }
        waitUntil(activity) { total().startsWith("199") && page()!!.requireView().all().any { it.id == R.id.addImv } }
        assertEquals(View.GONE, bar()!!.showCartLayout.visibility)

        page()!!.requireView().all().first { it.id == R.id.addImv }.performClick()
        waitUntil(activity) { total().startsWith("398") }

        assertTrue(total(), total().startsWith("398"))
        assertEquals(View.VISIBLE, bar()!!.showCartLayout.visibility)

        // A third carton reaches the seller's minimum order (500); the confirm bar opens the edit invoice the server priced; its order button submits the edit.
        page()!!.requireView().all().first { it.id == R.id.addImv }.performClick()
        waitUntil(activity) { total().startsWith("597") }
        bar()!!.showCartLayout.performClick()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val invoice = { (host.childFragmentManager.fragments.lastOrNull() as? DraleFenInvoiceFragment)?.view as? ComposeView }
        waitUntil(activity) { texts(invoice()).any { it.startsWith("597.") } }
        assertTrue("${host.childFragmentManager.fragments} ${texts(invoice())}", texts(invoice()).any { it.startsWith("597.") })
        nodes(invoice()).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { "Confirm order" in texts(it) } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment }
        val order = backend.state.orders.single { it.id == 9401 }
        assertEquals(listOf(listOf(101 to 3), 597.0), listOf(order.lines.map { it.productId to it.quantity }, order.totalPrice))
    }
}
