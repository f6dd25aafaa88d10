package home

import android.content.Context
import android.os.Looper
import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.basemodule.models.User
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.homemodule.core.data.models.SearchHistoryItem
import com.velrerel.homemodule.core.data.models.SearchRequest
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest
import com.velrerel.homemodule.platform.view.search.CategoriesResult
import com.velrerel.homemodule.platform.view.search.SearchViewModel
import com.velrerel.homemodule.platform.view.search.SearchViewModelFactory
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.utility.SingleLiveEvent
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.await

/**
 * Job 19, search: the search screen's view model, built by its factory as the screen builds it,
 * lists the products and categories whose names hold the keyword (after the typing pause), keeps
 * one keyword a search in the retailer's history, and takes a history chip off again; the
 * pre-search suggestions; the marketplace search lists one seller's products only, and its
 * seller footer totals the cart's products in stock, counting each product once.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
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

    private fun viewModel() = SearchViewModelFactory(false, null, context).create(SearchViewModel::class.java)

    /** Lets the typing pause (the debounce) pass on the main looper's clock. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The history the screen is shown next, after [action] (which loads it, or deletes a keyword and so reloads it). */
    @Suppress("UNCHECKED_CAST")
    private fun history(viewModel: SearchViewModel, action: () -> Unit): List<String?> {
        viewModel.getHistoryMerger().value = null
        action()
        val (items, _) = await { viewModel.getHistoryMerger().value as Pair<*, *>? }
        return ((items as SingleLiveEvent<List<Any>>).value!!).map { (it as SearchHistoryItem).keyword }
    }

    @Test
    fun aKeywordListsItsProductsAndCategoriesAndStaysInTheHistory() {
        val viewModel = viewModel()
        viewModel.loadRecommendations()
        val suggestions = await { viewModel.getRecommendationsEvent().value }
        assertEquals("Soft drinks", suggestions.keywords!!.first())
        assertEquals("Mineral water 1.5L", (suggestions.products!!.first() as Product).name)

        viewModel.getProductsFlow().observeForever { }
        viewModel.getCategoriesFlow().observeForever { }
        viewModel.getHistoryMerger().observeForever { }
        viewModel.getProductQueryFlow().value = SearchRequest(page = 1, query = "shampoo")
        viewModel.getCategoryQueryFlow().value = "soft"
        pause()
        val found = await { viewModel.getProductsResultEvent().value }
        assertEquals(listOf("Shampoo 400ml", "Shampoo 200ml"), found.products.map { it.name })
        assertEquals(2, found.total)
        val categories = await { viewModel.getCategoriesFlow().value as CategoriesResult? }
        assertEquals(listOf("Soft drinks"), categories.result.map { (it as Category).name })

        // One keyword is kept per search: the second save waits for the history to be shown again.
        viewModel.saveSearchHistory(SaveSearchHistoryRequest("shampoo"))
        await { viewModel.getDeleteHistoryEvent().value }
        viewModel.saveSearchHistory(SaveSearchHistoryRequest("cola"))
        assertEquals(listOf("shampoo"), history(viewModel) { viewModel.loadSearchHistory() })

        assertEquals(emptyList<String>(), history(viewModel) { viewModel.deleteSearchHistory("shampoo") })
    }

    @Test
    fun theMarketplaceSearchListsOneSellersProducts() {
        val viewModel = SearchViewModelFactory(true, 11, context).create(SearchViewModel::class.java)
        viewModel.setCategoryId(11)
        viewModel.getProductsFlow().observeForever { }
        viewModel.getProductQueryFlow().value = SearchRequest(page = 1, query = "oil")
        pause()
        assertEquals(listOf("Olive oil 1L"), await { viewModel.getProductsResultEvent().value }.products.map { it.name })

        viewModel.getProductsResultEvent().value = null
        viewModel.getProductQueryFlow().value = SearchRequest(page = 1, query = "rice")
        pause()
        val other = await { viewModel.getProductsResultEvent().value }
        assertEquals(emptyList<Product>(), other.products)
        assertEquals(0, other.total)
    }

    @Test
    fun aSellersFooterCountsTheProductsInTheCartOnceLessThoseOutOfStock() {
        val viewModel = SearchViewModelFactory(true, 11, context).create(SearchViewModel::class.java)
        fun product(id: Int, quantity: Int, price: Double, outOfStock: Boolean = false) = Product().apply {
            this.id = id; this.quantity = quantity; unitPrice = price; isOutOfStock = outOfStock
        }
        val carts = mapOf("11" to listOf(product(301, 2, 10.0), product(301, 1, 10.0), product(302, 3, 5.0, true), product(303, 0, 7.0)))

        viewModel.setCategoryId(11)
        viewModel.updateSummary(carts)
        assertEquals(null, viewModel.getSummary())

        viewModel.setSeller(Seller(id = 11, name = "Oil house"))
        viewModel.updateSummary(carts)
        val footer = viewModel.getSummary()!!
        assertEquals(30.0, footer.retailerProductsValueInCart, 0.001)
        assertEquals(1, footer.retailerProductsCountInCart)
        assertEquals("Oil house", footer.seller.name)
    }
}
