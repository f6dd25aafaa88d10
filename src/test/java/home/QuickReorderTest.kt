package home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.prefs.AppPreferences
import app.telvino.TelviNoViewModelProvider
import backend.BackendStandIn
import backend.Order
import com.velrerel.basemodule.models.User
import com.velrerel.productslist.platform.view.telvino.TelviNoViewModel
import com.velrerel.productslist.platform.view.telvino.ViewState
import com.velrerel.talabatbase.core.models.Product
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import start.await

/**
 * Job 24, quick reorder: the reorder screen's view model, as its provider builds it for the
 * screen, lists the products of the retailer's orders (the latest order's first, a cancelled
 * order's left out) and, beside them, best sellers the retailer has not ordered yet; a retailer
 * with no orders gets the empty reorder state.
 */
@RunWith(RobolectricTestRunner::class)
class QuickReorderTest {
    private lateinit var backend: BackendStandIn
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        AppPreferences(context).apply {
            setJwtToken(backend.issueToken("01012345678"))
            setUserType("retailers")
            setLoggedInUser(User(id = 1001))
        }
    }

    @After
    fun stopBackend() = backend.stop()

    private fun viewModel(): TelviNoViewModel {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Fragment()
        activity.supportFragmentManager.beginTransaction().add(screen, "reorder").commitNow()
        return TelviNoViewModelProvider.createTelviNoViewModel(screen)
    }

    /** The states the view model shows for one load, up to its loading's end. */
    private fun load(viewModel: TelviNoViewModel): List<ViewState> {
        val states = mutableListOf<ViewState>()
        viewModel.liveData.observeForever { states += it }
        viewModel.fetchCartProducts()
        await { states.lastOrNull()?.takeIf { it is ViewState.Loading && !it.isLoading } }
        return states
    }

    @Test
    fun theOrderedProductsAreListedBesideBestSellersNotOrderedYet() {
        backend.state.orders += Order(9001, 1001, status = "delivered", createdAt = "2026-12-01 09:00:00", productIds = listOf(103, 101))
        backend.state.orders += Order(9002, 1001, status = "delivered", createdAt = "2026-12-10 09:00:00", productIds = listOf(104, 103))
        backend.state.orders += Order(9003, 1001, status = "cancelled", createdAt = "2026-12-11 09:00:00", productIds = listOf(105))

        val viewModel = viewModel()
        val states = load(viewModel)
        val reorder = states.filterIsInstance<ViewState.TelviNoState.TelviNoData>().single()
        assertEquals(listOf(104, 103, 101), reorder.productsList!!.map { it.id })
        assertEquals(3, viewModel.total)
        assertEquals(Product.listViewType(), reorder.productsList!!.first().viewType)
        val recommended = states.filterIsInstance<ViewState.RecommendedSkusState.RecommendedSkusData>().single()
        assertEquals(listOf(102, 106, 202, 105, 201), recommended.productsList!!.map { it.id })
    }

    @Test
    fun aRetailerWithNoOrdersHasNothingToReorder() {
        val states = load(viewModel())
        assertEquals(listOf(ViewState.TelviNoState.TelviNoEmptyState), states.filterIsInstance<ViewState.TelviNoState>())
    }
}
