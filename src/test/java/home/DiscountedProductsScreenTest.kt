package home

import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.cytavia.databinding.FragmentCytaViaListingBinding
import com.velrerel.cytavia.platform.view.CytaViaListingFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shell.waitUntil
import start.StartApp

/**
 * Discounted products on screen: the commerce home's offers row shows the running discount offer first;
 * tapping its card opens the discounted products page (myApp://cytaViaListingFragment), which lists the
 * offer's discounted products from the backend stand-in under the offer's name, each below its old price
 * and shown at the price it is sold at.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeTaps.PHONE)
class DiscountedProductsScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun theOfferListsItsDiscountedProducts() {
        val activity = HomeTaps.openHome()
        // The offers row shows the running discount offer first; tapping its card opens the offer's products.
        val card = HomeTaps.offers(activity).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Weekend dairy discount",
            card.findViewById<android.widget.TextView>(com.velrerel.velrerel.R.id.offerText).text.toString())
        card.performClick()
        val host = host(activity)
        val screen = {
            (host.childFragmentManager.fragments.lastOrNull() as? CytaViaListingFragment)?.takeIf { it.view != null }
                ?.getBinding<FragmentCytaViaListingBinding>()
        }
        val products = { screen()?.cytaViaRecyclerView?.adapter as? ProductsAdapter }
        waitUntil(activity) { products()?.data?.isNotEmpty() == true }
        assertEquals(listOf(103, 201, 202), products()!!.data.map { it.id })
        assertTrue(screen()!!.titleText.text.isNotBlank())
        // each is sold below its old price, and its row shows the price it is sold at
        products()!!.data.forEach { product ->
            val unit = product.packingUnits!!.first()
            assertTrue(unit.itemOldPrice!! > unit.itemPrice!!)
        }
        waitUntil(activity) { screen()!!.cytaViaRecyclerView.findViewHolderForAdapterPosition(0) != null }
        val price = screen()!!.cytaViaRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<android.widget.TextView>(com.velrerel.talabatbase.R.id.productsAdapterPrice)
        assertEquals("420.0", price.text.toString().substringBefore(' '))
    }
}
