package cart

import android.widget.TextView
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import backend.commerceCart
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModelFactory
import androidx.fragment.app.Fragment
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModelFactory
import com.velrerel.cartandcheckout.platform.view.outofstock.OutOfStockMultipleInvoicesFragment
import com.velrerel.cartandcheckout.platform.view.outofstock.OutOfStockProductsFragment
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await

/**
 * Issue 6: the out-of-stock page (myApp://outOfStockProductsFragment) checks the cart with the
 * server, lists the products it reports out of stock and takes them out of the cart; an order's
 * out-of-stock page (myApp://outOfStockMultipleInvoicesFragment/{sales_card_id}) lists the cart's
 * products the server reports sold out for that sales cart.
 */
@RunWith(RobolectricTestRunner::class)
class OutOfStockScreenTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
    }

    /**
     * Ends the app process started for the test, so the next test launches a new one.
     */
    @After
    fun endProcess() = StartApp.endProcess()

    @Test
    fun theOutOfStockPageListsTheSoldOutProductAndTakesItOutOfTheCart() {
        put(102, 1021, 39.0)
        put(107, 1071, 48.0)
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://outOfStockProductsFragment".toUri())
        val names = { shownNames<OutOfStockProductsFragment>(activity) }
        // Waits for both effects, the list on screen and 107 gone from the server's cart, since
        // either may come first.
        waitUntil(activity) { names().isNotEmpty() && commerceCart(backend.state.data, retailerId).none { it.productId == 107 } }
        assertEquals(listOf("Shampoo 200ml"), names())
        // Only the sold-out product leaves the cart; 102 stays.
        assertEquals(listOf(102), commerceCart(backend.state.data, retailerId).map { it.productId })
    }

    @Test
    fun anOrdersOutOfStockPageListsTheProductsTheServerReportsSoldOut() {
        put(102, 1021, 39.0)
        put(107, 1071, 48.0)
        val checkout = CheckoutViewModelFactory(context).create(CheckoutViewModel::class.java)
        // The order holds only product 102, one unit, and the sales cart it creates gives the id
        // the page is opened with.
        checkout.createOrder(Order().apply { products = arrayListOf(Product().apply { id = 102; quantity = 1; packingUnits = arrayListOf(PackingUnit(id = 1021)) }) })
        val salesCartId = await { checkout.salesCartEvent.value }.data!!.id
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://outOfStockMultipleInvoicesFragment/$salesCartId".toUri())
        waitUntil(activity) { shownNames<OutOfStockMultipleInvoicesFragment>(activity).isNotEmpty() }
        // The page lists 107 even though the order held only 102, because it shows the cart's
        // sold-out product for that sales cart.
        assertEquals(listOf("Shampoo 200ml"), shownNames<OutOfStockMultipleInvoicesFragment>(activity))
    }

    /** The product names the out-of-stock page [T] on top of the nav host shows. */
    private inline fun <reified T : Fragment> shownNames(activity: MainActivity): List<String> =
        (activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.lastOrNull() as? T)?.view?.all().orEmpty()
            .filter { it.id == R.id.productNameTv }.map { (it as TextView).text.toString() }

    private fun put(productId: Int, unitId: Int, price: Double) {
        VelrerelCartViewModelFactory(context).create(VelrerelCartViewModel::class.java).addToCart(Product().apply {
            id = productId
            // One unit each is enough, because the checks here look at which products show rather
            // than at totals.
            quantity = 1
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = unitId, itemPrice = price))
        })
        await { commerceCart(backend.state.data, retailerId).takeIf { lines -> lines.any { it.productId == productId } } }
    }
}
