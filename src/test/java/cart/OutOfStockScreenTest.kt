package cart

import android.widget.TextView
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import backend.commerceCart
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModelFactory
import com.velrerel.cartandcheckout.platform.view.outofstock.OutOfStockProductsFragment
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
 * server, lists the products it reports out of stock and takes them out of the cart.
 */
@RunWith(RobolectricTestRunner::class)
class OutOfStockScreenTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun endProcess() = StartApp.endProcess()

    @Test
    fun theOutOfStockPageListsTheSoldOutProductAndTakesItOutOfTheCart() {
        put(102, 1021, 39.0)
        put(107, 1071, 48.0)
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://outOfStockProductsFragment".toUri())
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val names = {
            (host.childFragmentManager.fragments.lastOrNull() as? OutOfStockProductsFragment)?.view?.all().orEmpty()
                .filter { it.id == R.id.productNameTv }.map { (it as TextView).text.toString() }
        }
        waitUntil(activity) { names().isNotEmpty() && commerceCart(backend.state.data, retailerId).none { it.productId == 107 } }
        assertEquals(listOf("Shampoo 200ml"), names())
        assertEquals(listOf(102), commerceCart(backend.state.data, retailerId).map { it.productId })
    }

    private fun put(productId: Int, unitId: Int, price: Double) {
        VelrerelCartViewModelFactory(context).create(VelrerelCartViewModel::class.java).addToCart(Product().apply {
            id = productId
            quantity = 1
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = unitId, itemPrice = price))
        })
        await { commerceCart(backend.state.data, retailerId).takeIf { lines -> lines.any { it.productId == productId } } }
    }
}
