/*
 * Signs a retailer in through AppPreferences and seeds the local cart with three of product 101
 * through FirebaseRepositoryImpl. It then builds the new-arrivals view model and observes its
 * productsLiveData. The cart is written before fetchFirstPage is called, so the listing can report
 * the cart's quantity for product 101.
 */
package home

import android.content.Context
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import backend.BackendStandIn
import com.velrerel.basemodule.models.User
import com.velrerel.newarrivalsmodule.platform.view.NewArrivalsListingViewModel
import com.velrerel.newarrivalsmodule.platform.view.NewArrivalsListingViewModelFactory
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seller.SellerMapper
import start.await

/**
 * Job 23, new arrivals: the listing's view model (built by its factory, as the screen builds it)
 * shows the backend stand-in's newest products first, each with the quantity the retailer's cart
 * already holds of it.
 */
@RunWith(RobolectricTestRunner::class)
class NewArrivalsTest {
    private lateinit var backend: BackendStandIn
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        AppPreferences(context).apply {
            setJwtToken(backend.issueToken("01012345678"))
            setUserType("retailers")
            // The cart repository below is built from these same preferences.
            setLoggedInUser(User(id = 1001))
        }
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theNewestProductsAreListedWithTheCartsQuantities() {
        // Quantity 3, with packing unit 1011 selected at position 0; product 101 is expected back
        // in the listing with this same quantity.
        val cola = Product().apply {
            id = 101
            name = "Cola 330ml can"
            quantity = 3
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = 1011, itemPrice = 216.0))
        }
        runBlocking {
            FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(context)))
                .changeProductQuantity(cola, null, null)
        }

        val viewModel = NewArrivalsListingViewModelFactory(context).create(NewArrivalsListingViewModel::class.java)
        var listed: List<Product>? = null
        // Copies each emitted list into a new ArrayList, so later changes to the emitted list do
        // not alter what is asserted; await polls until the first emission arrives.
        viewModel.productsLiveData.observeForever { listed = ArrayList(it) }
        viewModel.fetchFirstPage()
        await { listed }

        assertEquals(listOf(107, 106, 105, 104, 103, 102, 101, 100), listed!!.map { it.id })
        // The total of 8 matches the eight ids listed above.
        assertEquals(8, viewModel.total)
        assertEquals(3, listed!!.single { it.id == 101 }.quantity)
        // Product 102 was never put in the cart, so it is listed with 0.
        assertEquals(0, listed!!.single { it.id == 102 }.quantity)
    }
}
