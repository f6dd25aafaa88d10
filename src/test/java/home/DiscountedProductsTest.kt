package home

import android.content.Context
import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.basemodule.models.User
import com.velrerel.cytavia.platform.view.CytaViaViewModel
import com.velrerel.cytavia.platform.view.CytaViaViewModelFactory
import com.velrerel.talabatbase.core.models.Product
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.await

/**
 * Job 25, discounted products: the offer's view model (built by its factory, as the screen builds
 * it) lists the running offer's name and the commerce products the stand-in sells below their old
 * price.
 */
@RunWith(RobolectricTestRunner::class)
class DiscountedProductsTest {
    private lateinit var backend: BackendStandIn
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        AppPreferences(context).apply {
            setJwtToken(backend.issueToken("01012345678"))
            setUserType("retailers")
            setLoggedInUser(User(id = 1001))
        }
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theOffersDiscountedProductsAreListed() {
        val viewModel = CytaViaViewModelFactory(context).create(CytaViaViewModel::class.java)
        var listed: List<Product>? = null
        var offerName: String? = null
        viewModel.productsLiveData.observeForever { listed = ArrayList(it) }
        viewModel.offerNameLiveData.observeForever { offerName = it }
        viewModel.loadFirstPage()
        await { listed }

        assertEquals(listOf(103, 201, 202), listed!!.map { it.id })
        assertEquals(3, viewModel.total)
        assertTrue(offerName!!.isNotBlank())
        listed!!.forEach { product ->
            val unit = product.packingUnits!!.first()
            assertTrue(unit.itemOldPrice!! > unit.itemPrice!!)
        }
    }
}
