package marketplace

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.cart.firestore.FirestoreCartDataSource
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.databinding.FragmentMarketPlaceProductDetailsBinding
import com.velrerel.marketplace.platform.view.productdetails.MarketPlaceProductDetailsFragment
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.nodes
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 45: a seller's SKU opens its product details (the link the seller's discounts send) with
 * each packing unit at that seller's price from the backend stand-in; a unit's add puts it in
 * that seller's cart.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {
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

    /** Opens the details of [skuId] at Delta Foods with the link the seller's discounts send. */
    private fun open(activity: Activity, skuId: Int): () -> MarketPlaceProductDetailsFragment? {
        waitForStart(activity)
        val seller = URLEncoder.encode("{\"id\":11,\"name\":\"Delta Foods\"}", "UTF-8")
        host(activity).navController.navigate(Uri.parse(
            "myApp://marketPlaceProductDetailsFragment?seller=$seller&skuId=$skuId&source=seller_discounts&productOrder=0&&eventComponentId=null"
        ))
        return { host(activity).childFragmentManager.fragments.lastOrNull() as? MarketPlaceProductDetailsFragment }
    }

    @Test
    fun aSellersProductShowsItsUnitsAtThatSellersPricesAndAUnitIsAddedToItsCart() {
        val activity = StartApp.launchMainActivity()
        val screen = open(activity, 101)
        val view = { screen()?.view?.let { screen()!!.getBinding<FragmentMarketPlaceProductDetailsBinding>().composeView } }
        val texts = { texts(view()) }
        waitUntil(activity) { "Carton (24)" in texts() }

        // Delta Foods' discounted carton (216 before), the can at its own price.
        assertTrue(texts().toString(), texts().any { it.startsWith("Cola 330ml can") } &&
            texts().containsAll(listOf("Carton (24)", "199.00", "216.00", "Can", "9.50")))
        val all = nodes(view())
        val carton = all.indexOfFirst { "Carton (24)" in texts(it) }
        all.drop(carton).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()

        val cart = { runBlocking { FirestoreCartDataSource().getSellerCartProducts(1001, 11) } }
        waitUntil(activity) { cart().isNotEmpty() }
        assertEquals(listOf(Triple(101, 1011, 1)), cart().map { Triple(it.id, it.selectedPackingUnitId, it.quantity) })
        // The footer sums the seller's cart at its price, as the cart page does.
        StartApp.settle(activity)
        assertTrue(texts().toString(), texts().any { it.startsWith("199.0 ") })
    }

    @Test
    fun aProductTheBackendDoesNotKnowShowsTheNetworkErrorInsteadOfItsUnits() {
        val activity = StartApp.launchMainActivity()
        val screen = open(activity, 999)
        val binding = { screen()?.view?.let { screen()!!.getBinding<FragmentMarketPlaceProductDetailsBinding>() } }
        waitUntil(activity) { binding()?.errorComposeView?.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding()!!.composeView.visibility)
    }
}
