package home

import android.content.Context
import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.homemodule.platform.view.similarproducts.SimilarProductsViewModel
import com.velrerel.homemodule.platform.view.similarproducts.SimilarProductsViewModelFactory
import com.velrerel.skualternatives.platform.view.SkuAlternativesViewModel
import com.velrerel.skualternatives.platform.view.SkuAlternativesViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import start.await

/**
 * Job 21, an out-of-stock product: the similar-products view model, built by its factory as the
 * screen builds it, loads the product, lists the in-stock products of its category as
 * replacements, and "notify me" registers the retailer for its return to stock; the alternatives
 * screen's view model lists the category's products in stock, less those the screen excludes.
 */
@RunWith(RobolectricTestRunner::class)
class OutOfStockTest {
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

    @Test
    fun anOutOfStockProductShowsReplacementsAndNotifiesWhenBack() {
        val viewModel = SimilarProductsViewModelFactory(context).create(SimilarProductsViewModel::class.java)
        viewModel.loadProductById(107)
        val product = await { viewModel.productLiveData.value }
        assertEquals("Shampoo 200ml", product.name)

        viewModel.loadSimilarProducts(product, 1)
        val replacements = await { viewModel.similarProductsLiveData.value }
        assertEquals(listOf("Shampoo 400ml"), replacements.products.map { it.name })

        viewModel.markOutOfStock(107)
        await { backend.state.retailerByMobile("01012345678")?.notifyWhenInStock?.takeIf { 107 in it } }
    }

    @Test
    fun theAlternativesScreenListsTheInStockProductsOfTheCategoryLessThoseExcluded() {
        val viewModel = SkuAlternativesViewModelFactory(context).create(SkuAlternativesViewModel::class.java)
        viewModel.productPage = 107
        viewModel.skuFilter = ""
        viewModel.loadAlternatives()
        assertEquals(listOf("Shampoo 400ml"), await { viewModel.productsEvent.value }.map { it.name })

        viewModel.productsEvent.value = null
        viewModel.skuFilter = "[105]"
        viewModel.loadAlternatives()
        assertEquals(emptyList<Any>(), await { viewModel.productsEvent.value })
    }
}
