package cart

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.cartandcheckout.platform.view.OrderSuccessFragment
import com.velrerel.cartandcheckout.platform.view.invoice.InvoiceFragmentV3
import app.res.ViewIds
import app.cart.firestore.FirestoreCartDataSource
import app.prefs.AppPreferences
import backend.commerceCart
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModelFactory
import start.await
import backend.BackendStandIn
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import shell.nodes
import shell.tap
import shell.texts
import shell.waitUntil
import start.StartApp

/** Signs the seed retailer 1001 in against the backend stand-in and fills its Firestore carts. */
abstract class CartTestSupport {
    protected val context get() = RuntimeEnvironment.getApplication()
    protected lateinit var backend: BackendStandIn
    protected val retailerId = 1001

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        StartApp.newProcess()
        AppPreferences(context).saveToken(backend.issueToken("01012345678"))
    }

    @After
    fun stopBackend() = backend.stop()

    /** Puts [quantity] of a catalogue product's packing unit in a seller's cart, as the app does. */
    protected fun addToCart(productId: Int, unitId: Int, price: Double, quantity: Int, sellerId: Int, sellerName: String) {
        val product = Product().apply {
            id = productId
            this.quantity = quantity
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = unitId, itemPrice = price))
        }
        assertTrue(runBlocking { FirestoreCartDataSource().changeProductQuantity(product, retailerId, "EG", sellerId, sellerName) })
    }

    /**
     * Opens the commerce home (the link the app opens it by) and, once its cart bar reads [label] (the
     * item count, or the number of seller carts), taps the bar, as a retailer opens the cart.
     */
    protected fun openCartFromBar(activity: Activity, label: String) {
        (activity as com.velrerel.velrerel.platform.view.main.MainActivity).navController().navigate("myApp://homeFragment".toUri())
        val bar = { activity.findViewById<View>(ViewIds.cl_navbar)?.takeIf { it.isShown } }
        val shown = { bar()?.all().orEmpty().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
        waitUntil(activity) { label in shown() }
        assertTrue(shown().toString(), label in shown())
        bar()!!.performClick()
    }

    /**
     * Opens the cart from the home's cart bar (its one product), checks it out and places the order on
     * the invoice with its preselected method; returns the nav host once the success page shows.
     */
    protected fun placeOrderFromBar(activity: Activity, invoiceHolds: String = "Pay with credit"): NavHostFragment {
        openCartFromBar(activity, "1")
        val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val confirm = { host.requireView().all().firstOrNull { it.id == com.velrerel.cartandcheckout.R.id.showCartLayout && it.isShown } }
        waitUntil(activity) { confirm() != null }
        confirm()!!.performClick()
        val page = { (host.childFragmentManager.fragments.lastOrNull() as? InvoiceFragmentV3)?.view as? ComposeView }
        val invoice = { nodes(page()) }
        waitUntil(activity) { invoice().flatMap { n -> texts(n) }.containsAll(listOf(invoiceHolds, "Confirm order")) }
        assertTrue(invoice().flatMap { n -> texts(n) }.toString(), invoiceHolds in invoice().flatMap { n -> texts(n) })
        tap(page(), "Confirm order")
        waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment }
        return host
    }

    /** Puts two of the water's packing unit in the signed-in retailer's commerce cart, as the cart's add does. */
    protected fun putWaterInCart(retailer: Int = retailerId) {
        VelrerelCartViewModelFactory(context).create(VelrerelCartViewModel::class.java).addToCart(Product().apply {
            id = 102
            quantity = 2
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = 1021, itemPrice = 39.0))
        })
        await { commerceCart(backend.state.data, retailer).takeIf { it.isNotEmpty() } }
    }

    /** A view and every view under it, to find a page's rows by id. */
    protected fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group ->
        (0 until group.childCount).flatMap { group.getChildAt(it).all() }
    } ?: emptyList())
}
