package marketplace

import android.app.Activity
import app.cart.firestore.FirestoreCartDataSource
import app.deeplink.DeepLinks
import auth.AuthScreens.host
import backend.BackendStandIn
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
 * The alternatives link a product opens (DeepLinks.alternativeSellersBottomSheetUri) shows the sheet
 * with each marketplace seller's offer from the backend stand-in; a seller's add puts the default unit
 * in that seller's cart, and the open-carts limit dialog asks first only when one more seller cart
 * would pass the limit the server set. A product the backend does not know shows the error.
 */
@RunWith(RobolectricTestRunner::class)
class AlternativeSellersTest {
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

    private fun open(activity: Activity, productId: Int): AlternativeSellersBottomSheet {
        host(activity).navController.navigate(DeepLinks.alternativeSellersBottomSheetUri(productId, false, true, null))
        val sheet = { host(activity).childFragmentManager.fragments.filterIsInstance<AlternativeSellersBottomSheet>().firstOrNull() }
        waitUntil(activity) { sheet() != null }
        return sheet()!!
    }

    private fun cart(sellerId: Int) = runBlocking { FirestoreCartDataSource().getSellerCartProducts(1001, sellerId) }

    /** Taps the add button of the [index]th seller the sheet lists. */
    private fun add(page: ComposeView?, index: Int) =
        nodes(page).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "add_to_cart" }[index]
            .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun aSellerFromTheAlternativesGetsTheProductInItsCart() {
        // A marketplace retailer: MainActivity starts the carts listener with the stored flag.
        val prefs = AppPreferences(RuntimeEnvironment.getApplication())
        prefs.setMarketPlaceEnabled(true)
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // The stand-in's three sellers can't pass its limit of three carts: the limit stored as two,
        // as the home stores the marketplace settings' max_open_carts.
        prefs.setMaxOpenCarts(2)
        val sheet = open(activity, 101)
        val page = { sheet.view?.findViewById<ComposeView>(com.velrerel.marketplace.R.id.composeView) }
        waitUntil(activity) { "Show all sellers" in texts(page()) }
        assertEquals("Cola 330ml can", texts(page()).first())
        assertEquals(listOf(199.0, 216.0, 216.0), sheet.mViewModel.getUiState().sellers.map { it.price })
        tap(page(), "Show all sellers")
        waitUntil(activity) { "Cairo Beverages Co." in texts(page()) }
        val limitDialog = { sheet.childFragmentManager.fragments.filterIsInstance<ZenneRiaDialog>().firstOrNull() }
        val openCarts = { FirebaseMarketPlaceUpdatesDataSource.getInstance().getSkuLiveData().value.orEmpty().keys }

        // Delta Foods' add opens the first seller cart, Nile Grains' the second: within the limit, no dialog.
        add(page(), 0)
        waitUntil(activity) { openCarts() == setOf("11") }
        add(page(), 1)
        waitUntil(activity) { openCarts() == setOf("11", "12") }
        assertEquals(listOf(Triple(101, 1011, 1)), cart(12).map { Triple(it.id, it.selectedPackingUnitId, it.quantity) })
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
        val viewModel = open(activity, 999).mViewModel
        waitUntil(activity) { ShadowToast.shownToastCount() > 0 }
        assertTrue(viewModel.getUiState().sellers.isEmpty())
    }
}
