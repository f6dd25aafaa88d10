package home

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.telvino.TelviNoViewModelProvider
import backend.BackendStandIn
import backend.Order
import com.velrerel.basemodule.models.User
import com.velrerel.productslist.platform.view.telvino.TelviNoFragment
import com.velrerel.productslist.platform.view.telvino.TelviNoViewModel
import com.velrerel.productslist.platform.view.telvino.ViewState
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import shell.waitUntil
import start.StartApp
import start.await

/**
 * Job 24, quick reorder: the reorder screen (the commerce home's "Quick reorder" button) lists the products of the
 * retailer's orders (the latest order's first, a cancelled order's left out) with their count and,
 * beside them, best sellers the retailer has not ordered yet; for a retailer with no orders the
 * screen's view model, as its provider builds it, gives the empty reorder state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeTaps.PHONE)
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
    fun stopBackend() {
        StartApp.endProcess()
        backend.stop()
    }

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

    /** The reorder screen, opened by the commerce home's "Quick reorder" button. */
    private fun openReorderScreen(): Activity {
        StartApp.signIn(backend, "01012345678")
        val activity = HomeTaps.openHome()
        HomeTaps.tapQuickAccess(activity, "Quick reorder")
        return activity
    }

    @Test
    fun theOrderedProductsAreListedBesideBestSellersNotOrderedYet() {
        backend.state.orders += Order(9001, 1001, status = "delivered", createdAt = "2026-12-01 09:00:00", productIds = listOf(103, 101))
        backend.state.orders += Order(9002, 1001, status = "delivered", createdAt = "2026-12-10 09:00:00", productIds = listOf(104, 103))
        backend.state.orders += Order(9003, 1001, status = "cancelled", createdAt = "2026-12-11 09:00:00", productIds = listOf(105))

        val activity = openReorderScreen()
        val screen = { HomeTaps.top(activity) as? TelviNoFragment }
        val reorder = { screen()?.view?.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.telvi_no_rv)?.adapter as ProductsAdapter? }
        waitUntil(activity) { reorder()?.data?.isNotEmpty() == true }
        val listed = reorder()!!.data
        assertEquals(listOf(104, 103, 101), listed.map { it.id })
        assertEquals(Product.listViewType(), listed.first().viewType)
        val count = screen()!!.view!!.findViewById<TextView>(com.velrerel.velrerel.R.id.skus_count_text).text.toString()
        assertEquals("3 products ordered before", count)
        val recommended = screen()!!.view!!.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.recycler_view).adapter as ProductsAdapter
        assertEquals(listOf(102, 106, 202, 105, 201), recommended.data.map { it.id })
    }

    @Test
    fun aRetailerWithNoOrdersHasNothingToReorder() {
        val states = load(viewModel())
        assertEquals(listOf(ViewState.TelviNoState.TelviNoEmptyState), states.filterIsInstance<ViewState.TelviNoState>())
    }
}
