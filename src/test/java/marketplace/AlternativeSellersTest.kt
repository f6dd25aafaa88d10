package marketplace

import android.app.Activity
import app.cart.firestore.FirestoreCartDataSource
import app.deeplink.DeepLinks
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.platform.view.alternativesellers.AlternativeSellersBottomSheet
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Job 46: the alternatives link a product opens (DeepLinks.alternativeSellersBottomSheetUri) shows
 * the sheet with each marketplace seller's offer from the backend stand-in; adding from a seller
 * puts the default unit in that seller's cart. A product the backend does not know shows the error.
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

    @Test
    fun aSellerFromTheAlternativesGetsTheProductInItsCart() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val viewModel = open(activity, 101).mViewModel
        waitUntil(activity) { viewModel.getUiState().sellers.isNotEmpty() }

        assertEquals("Cola 330ml can", viewModel.getUiState().productName)
        assertEquals("Carton (24)", viewModel.getUiState().packingUnitsUiModel.single { it.selected }.name)
        assertEquals(listOf(199.0, 216.0, 216.0), viewModel.getUiState().sellers.map { it.price })

        viewModel.increaseSellerQuantity(viewModel.getUiState().sellers.first { it.id == 12 })
        val cart = { runBlocking { FirestoreCartDataSource().getSellerCartProducts(1001, 12) } }
        waitUntil(activity) { cart().isNotEmpty() }
        assertEquals(listOf(Triple(101, 1011, 1)), cart().map { Triple(it.id, it.selectedPackingUnitId, it.quantity) })
        assertEquals(1, viewModel.getUiState().getSellerQuantity(12))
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
