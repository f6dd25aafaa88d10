package cart

import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import backend.commerceCart
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.databinding.FragmentCartFragmnetV2Binding
import com.velrerel.cartandcheckout.platform.view.CartFragmentV2
import com.velrerel.cartandcheckout.platform.view.CartViewModel
import com.velrerel.cartandcheckout.platform.view.CartViewModelFactory
import com.velrerel.cartandcheckout.platform.view.DeleteFromCartDialog
import com.velrerel.cartandcheckout.platform.view.OnDeleteFromCartListener
import com.velrerel.cartandcheckout.databinding.FragmentVelrerelCartBinding
import com.velrerel.cartandcheckout.platform.view.cart.CartFragment
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartFragment
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await

/**
 * Job 27 through the cart page, opened from the commerce home's cart bar: the commerce cart's page
 * lists what the cart holds with its minimum order, and a quantity raised on it is written to the cart and totalled on the page.
 * The delete-from-cart sheet's confirm tells the listener it was given.
 */
@RunWith(RobolectricTestRunner::class)
class CartScreenTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun endProcess() = StartApp.endProcess()

    @Test
    fun theCartPageShowsTheCartAndTotalsARaisedQuantity() {
        putWaterInCart()

        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        // The home's cart bar counts the cart's one product; a tap on it opens the cart.
        openCartFromBar(activity, "1")
        val page = {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.filterIsInstance<CartFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<VelrerelCartFragment>()?.firstOrNull()
        }
        val quantity = { page()?.view?.all()?.firstOrNull { it.id == R.id.quantityTv } as? TextView }
        waitUntil(activity) { quantity()?.text?.toString() == "2" }
        // The commerce supply chain's row names its minimum order, 100.
        val minimum = { page()!!.requireView().all().firstOrNull { it.id == R.id.minTicketSizeValueTv && it.isShown } as? TextView }
        waitUntil(activity) { minimum()?.text?.startsWith("100") == true }
        assertTrue(minimum()?.text.toString(), minimum()?.text?.startsWith("100") == true)

        page()!!.requireView().all().first { it.id == R.id.addImv }.performClick()
        assertEquals(listOf(102 to 3), await {
            commerceCart(backend.state.data, retailerId).map { it.productId to it.quantity }.takeIf { it.single().second == 3 }
        })

        val total = { page()!!.getBinding<FragmentVelrerelCartBinding>().confirmCartOrderLayout.orderSubtitle.text.toString() }
        waitUntil(activity) { total().startsWith("117") }
        assertTrue(total(), total().startsWith("117"))
        // The confirm bar sits below the carts, not over the first one.
        page()!!.getBinding<FragmentVelrerelCartBinding>().let { assertTrue(it.confirmCartOrderLayout.root.top >= it.scrollView.bottom) }
    }

    /** The V2 cart page (myApp://cartV2Fragment/) lists the cart and totals a raised quantity. */
    @Test
    fun theV2CartPageShowsTheCartAndTotalsARaisedQuantity() {
        CartViewModelFactory(context).create(CartViewModel::class.java).changeQuantity(Product().apply {
            id = 102
            quantity = 2
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = 1021, itemPrice = 39.0))
        })
        await { commerceCart(backend.state.data, retailerId).takeIf { it.isNotEmpty() } }
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://cartV2Fragment/".toUri())
        val page = {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.filterIsInstance<CartFragmentV2>().firstOrNull()
        }
        val quantity = { page()?.view?.all()?.firstOrNull { it.id == R.id.quantityTv } as? TextView }
        waitUntil(activity) { quantity()?.text?.toString() == "2" }

        page()!!.requireView().all().first { it.id == R.id.addImv }.performClick()
        assertEquals(listOf(102 to 3), await {
            commerceCart(backend.state.data, retailerId).map { it.productId to it.quantity }.takeIf { it.single().second == 3 }
        })
        val total = { page()!!.getBinding<FragmentCartFragmnetV2Binding>().confirmOrder.orderSubtitle.text.toString() }
        waitUntil(activity) { total().startsWith("117") }
        assertTrue(total(), total().startsWith("117"))
    }

    /** On the V2 cart page a decrease from 2 to 1 swaps the row's decrease button for its delete button at once. */
    @Test
    fun aDecreaseToOneOffersDeleteInsteadOfDecrease() {
        CartViewModelFactory(context).create(CartViewModel::class.java).changeQuantity(Product().apply {
            id = 102
            quantity = 2
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = 1021, itemPrice = 39.0))
        })
        await { commerceCart(backend.state.data, retailerId).takeIf { it.isNotEmpty() } }
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://cartV2Fragment/".toUri())
        val page = {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.filterIsInstance<CartFragmentV2>().firstOrNull()
        }
        val row = { id: Int -> page()?.view?.all()?.firstOrNull { it.id == id } }
        waitUntil(activity) { (row(R.id.quantityTv) as? TextView)?.text?.toString() == "2" }

        row(R.id.subImv)!!.performClick()
        assertEquals("1", (row(R.id.quantityTv) as TextView).text.toString())
        assertEquals(View.INVISIBLE, row(R.id.subImv)!!.visibility)
        assertEquals(View.VISIBLE, row(R.id.removeImv)!!.visibility)
    }

    /** Confirming the delete-from-cart sheet tells the listener it was given, which takes the product out. */
    @Test
    fun confirmingTheDeleteSheetTellsItsListener() {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        var told = 0
        val sheet = DeleteFromCartDialog()
        sheet.listener = object : OnDeleteFromCartListener { override fun onDeleteFromCartClicked() { told++ } }
        sheet.show(activity.supportFragmentManager, null)
        waitUntil(activity) { sheet.view != null }
        sheet.requireView().findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(1, told)
    }
}
