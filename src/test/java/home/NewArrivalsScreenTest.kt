package home

import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.newarrivalsmodule.databinding.FragmentNewArrivalsListingBinding
import com.velrerel.newarrivalsmodule.platform.view.NewArrivalsListingFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import seller.SellerMapper
import shell.isBelow
import shell.waitUntil
import start.StartApp

/**
 * Job 23 on screen: the home's "New arrivals" quick-access button opens the listing with the backend
 * stand-in's newest products, each with its price; a product's add button puts it in the retailer's cart, an
 * out-of-stock one's does not; opened again, the list shows the cart's count, and the add adds one to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeTaps.PHONE)
class NewArrivalsScreenTest {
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

    private fun cart() = runBlocking {
        FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(RuntimeEnvironment.getApplication())))
            .getCartProducts(null)
    }

    @Test
    fun theNewestProductsAreListedAndOneGoesInTheCart() {
        val activity = HomeTaps.openHome()
        HomeTaps.tapQuickAccess(activity, "New arrivals")
        val list = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? NewArrivalsListingFragment)?.takeIf { it.view != null }
                ?.getBinding<FragmentNewArrivalsListingBinding>()?.productsRecyclerView
        }
        waitUntil(activity) { (list()?.adapter as? ProductsAdapter)?.data?.isNotEmpty() == true }
        assertEquals(listOf(107, 106, 105, 104, 103, 102, 101, 100), (list()!!.adapter as ProductsAdapter).data.map { it.id })
        assertTrue(isBelow(list()!!, activity.findViewById(com.velrerel.velrerel.R.id.headerLayout)))

        val add = { position: Int ->
            waitUntil(activity) { list()!!.findViewHolderForAdapterPosition(position) != null }
            list()!!.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(com.velrerel.talabatbase.R.id.productsAdapterAdd).performClick()
        }
        // The shampoo (107) is out of stock: its add does not step it into the cart.
        add(0)
        assertEquals(0, (list()!!.adapter as ProductsAdapter).data[0].quantity)
        add(1)
        waitUntil(activity) { cart().singleOrNull()?.quantity == 1 }
        assertEquals(listOf(106 to 1), cart().map { it.id to it.quantity })
        // The row shows the product's price, its default packing unit's.
        val price = list()!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.TextView>(com.velrerel.talabatbase.R.id.productsAdapterPrice)
        assertEquals("100.0", price.text.toString().substringBefore(' '))

        // Opened again, the list shows the cart's count of the chips, and their add adds one to it.
        activity.onBackPressed()
        HomeTaps.tapQuickAccess(activity, "New arrivals")
        val count = { list()?.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<android.widget.TextView>(com.velrerel.talabatbase.R.id.productsAdapterQuantity)?.text?.toString() }
        waitUntil(activity) { count() == "1" }
        assertEquals("1", count())
        add(1)
        waitUntil(activity) { cart().singleOrNull()?.quantity == 2 }
        assertEquals("2", count())
    }
}
