package marketplace

import android.app.Activity
import android.widget.TextView
import androidx.core.net.toUri
import com.velrerel.homemodule.databinding.FragmentSearchBinding
import com.velrerel.homemodule.platform.view.search.SearchFragment
import com.velrerel.marketplace.platform.view.home.MarketPlaceHomeFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import app.cart.firestore.FirestoreCartDataSource
import app.deeplink.DeepLinks
import auth.AuthScreens.host
import backend.BackendStandIn
import home.HomeTaps
import com.velrerel.marketplace.platform.view.alternativesellers.AlternativeSellersBottomSheet
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.prefs.AppPreferences
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaDialog
import kotlinx.coroutines.runBlocking
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import org.robolectric.RuntimeEnvironment
import shell.nodes
import shell.tap
import shell.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * A product out of stock found by the marketplace search offers "See alternatives" once its stock
 * check finds marketplace sellers of it (for a retailer whose settings turn the out-of-stock
 * sellers on); the alternatives open the sheet with each seller's offer from the backend stand-in.
 * A seller's add puts the default unit in that seller's cart, and the open-carts limit dialog asks
 * first only when one more seller cart would pass the limit the server set. A product the backend
 * does not know shows the error.
 */
@RunWith(RobolectricTestRunner::class)
class AlternativeSellersTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        // Hassan Store: a marketplace retailer whose settings turn the out-of-stock sellers on.
        StartApp.signIn(backend, "01055555555", 1002)
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun sheet(activity: Activity) =
        host(activity).childFragmentManager.fragments.filterIsInstance<AlternativeSellersBottomSheet>().firstOrNull()

    private fun cart(sellerId: Int) = runBlocking { FirestoreCartDataSource().getSellerCartProducts(1002, sellerId) }

    /** Taps the add button of the [index]th seller the sheet lists. */
    private fun add(page: ComposeView?, index: Int) =
        nodes(page).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "add_to_cart" }[index]
            .config[SemanticsActions.OnClick].action!!.invoke()

    /** Marketplace home → search "shampoo" → the out-of-stock shampoo's add, then its "See alternatives". */
    private fun openFromTheSearch(activity: Activity): AlternativeSellersBottomSheet {
        host(activity).navController.navigate("myApp://marketPlaceHomeFragment?source=super_app".toUri())
        val home = { host(activity).childFragmentManager.fragments.filterIsInstance<MarketPlaceHomeFragment>().firstOrNull()
            ?.view?.findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView) }
        waitUntil(activity) { "Search for products or sellers" in texts(home()) }
        tap(home(), "Search for products or sellers")
        val search = { host(activity).childFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull()
            ?.takeIf { it.view != null }?.getBinding<FragmentSearchBinding>() }
        waitUntil(activity) { search() != null }
        search()!!.searchToolbar.searchEditTxt.setText("shampoo")
        val results = { search()!!.rvSearchProducts }
        val adapter = { results().adapter as? ProductsAdapter }
        waitUntil(activity) { adapter()?.data?.size == 2 && results().findViewHolderForAdapterPosition(1) != null }
        assertEquals("Shampoo 200ml", adapter()!!.data[1].name)
        val add = { results().findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(com.velrerel.talabatbase.R.id.productsAdapterAdd) }
        add()!!.performClick()
        waitUntil(activity) { add()?.text?.toString() == "See alternatives" }
        // The stand-in's three sellers can't pass its limit of three carts: the limit stored as two, as the
        // home stores the marketplace settings' max_open_carts; the sheet reads it when it opens.
        AppPreferences(RuntimeEnvironment.getApplication()).setMaxOpenCarts(2)
        add()!!.performClick()
        waitUntil(activity) { sheet(activity)?.view != null }
        return sheet(activity)!!
    }

    @Test
    fun aSellerFromTheAlternativesGetsTheProductInItsCart() {
        // MainActivity starts the carts listener with the marketplace flag a previous visit stored.
        AppPreferences(RuntimeEnvironment.getApplication()).setMarketPlaceEnabled(true)
        // The home loads the retailer's settings (the out-of-stock sellers on), then the marketplace opens.
        val activity = HomeTaps.openHome()
        val sheet = openFromTheSearch(activity)
        val page = { sheet.view?.findViewById<ComposeView>(com.velrerel.marketplace.R.id.composeView) }
        waitUntil(activity) { "Show all sellers" in texts(page()) }
        assertEquals(listOf("Shampoo 200ml", "Piece = 1 Bottle"), texts(page()).take(2))
        tap(page(), "Show all sellers")
        waitUntil(activity) { "Cairo Beverages Co." in texts(page()) }
        val limitDialog = { sheet.childFragmentManager.fragments.filterIsInstance<ZenneRiaDialog>().firstOrNull() }
        val openCarts = { FirebaseMarketPlaceUpdatesDataSource.getInstance().getSkuLiveData().value.orEmpty().keys }

        // Delta Foods' add opens the first seller cart, Nile Grains' the second: within the limit, no dialog.
        add(page(), 0)
        waitUntil(activity) { openCarts() == setOf("11") }
        add(page(), 1)
        waitUntil(activity) { openCarts() == setOf("11", "12") }
        assertEquals(listOf(Triple(107, 1071, 1)), cart(12).map { Triple(it.id, it.selectedPackingUnitId, it.quantity) })
        assertEquals(1, sheet.mViewModel.getUiState().getSellerQuantity(12))
        assertNull(limitDialog())

        // A third seller's cart would pass the limit: the dialog asks first, and nothing is added yet.
        add(page(), 2)
        waitUntil(activity) { limitDialog() != null }
        assertNotNull(limitDialog())
        assertTrue(cart(13).isEmpty())
    }

    @Test
    fun anUnknownProductShowsTheError() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate(DeepLinks.alternativeSellersBottomSheetUri(999, false, true, null))
        waitUntil(activity) { sheet(activity) != null }
        val viewModel = sheet(activity)!!.mViewModel
        waitUntil(activity) { ShadowToast.shownToastCount() > 0 }
        assertTrue(viewModel.getUiState().sellers.isEmpty())
    }
}
