package home

import android.content.Context
import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.homemodule.platform.view.productdetails.ProductDetailsViewModel
import com.velrerel.homemodule.platform.view.productdetails.ProductDetailsViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import start.await

/**
 * Job 20, product details: the screen's view model, built by its factory as the screen builds it,
 * shows the product the backend stand-in serves with its packing units; an unknown product is
 * reported as not found, with no product shown.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {
    private lateinit var backend: BackendStandIn
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        AppPreferences(context).apply {
            setJwtToken(backend.issueToken("01012345678"))
            setUserType("retailers")
        }
    }

    @After
    fun stopBackend() = backend.stop()

    private fun viewModel() = ProductDetailsViewModelFactory(context).create(ProductDetailsViewModel::class.java)

    @Test
    fun aProductIsShownWithItsPackingUnits() {
        val viewModel = viewModel()
        viewModel.loadProductDetails(104)
        val product = await { viewModel.getProductEvent().value }
        assertEquals("White cheese 500g", product.name)
        assertEquals(listOf("Piece" to 55.0), product.packingUnits!!.map { it.name to it.itemPrice })
    }

    @Test
    fun anUnknownProductIsNotFound() {
        val viewModel = viewModel()
        viewModel.loadProductDetails(999)
        assertEquals(true, await { viewModel.getProductNotFound().value })
        assertNull(viewModel.getProductEvent().value)
    }
}
