package home

import androidx.core.net.toUri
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seller.SellerMapper
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 23 on screen: the home's new-arrivals link opens the listing with the backend stand-in's newest
 * products, and a product's add button puts it in the retailer's cart.
 */
@RunWith(RobolectricTestRunner::class)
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
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://newArrivalsListingFragment".toUri())
        val list = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? NewArrivalsListingFragment)?.takeIf { it.view != null }
                ?.getBinding<FragmentNewArrivalsListingBinding>()?.productsRecyclerView
        }
        waitUntil(activity) { (list()?.adapter as? ProductsAdapter)?.data?.isNotEmpty() == true }
        assertEquals(listOf(107, 106, 105, 104, 103, 102, 101), (list()!!.adapter as ProductsAdapter).data.map { it.id })

        waitUntil(activity) { list()!!.findViewHolderForAdapterPosition(0) != null }
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.velrerel.talabatbase.R.id.productsAdapterAdd).performClick()
        waitUntil(activity) { cart().singleOrNull()?.quantity == 1 }
        assertEquals(listOf(107 to 1), cart().map { it.id to it.quantity })
    }
}
