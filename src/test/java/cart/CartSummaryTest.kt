package cart

import android.os.Looper
import app.cart.firestore.FirestoreCartDataSource
import app.network.ApiClient
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import backend.BackendStandIn
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryViewModel
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryViewModelFactory
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 28 (its data path): the carts the app keeps in Firestore come back from the server's carts
 * summary as one card per seller, priced from the cart, with the seller's minimum ticket size
 * deciding whether its conditions are met.
 */
@RunWith(RobolectricTestRunner::class)
class CartSummaryTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private val retailerId = 1001

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        ApiClient.client = null
        PreferencesImpl.setInstance(null)
        AppPreferences(context).saveToken(backend.issueToken("01012345678"))
    }

    @After
    fun stopBackend() = backend.stop()

    private fun addToCart(productId: Int, unitId: Int, price: Double, quantity: Int, sellerId: Int, sellerName: String) {
        val product = Product().apply {
            id = productId
            this.quantity = quantity
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = unitId, itemPrice = price))
        }
        assertTrue(runBlocking { FirestoreCartDataSource().changeProductQuantity(product, retailerId, "EG", sellerId, sellerName) })
    }

    private fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun eachSellerCartIsPricedAndCheckedAgainstItsMinimum() {
        // Delta Foods asks for 500 at least, Nile Grains for 300.
        addToCart(101, 1011, 216.0, 3, sellerId = 11, sellerName = "Delta Foods")
        addToCart(102, 1021, 39.0, 2, sellerId = 12, sellerName = "Nile Grains")

        val viewModel = CartSummaryViewModelFactory(context).create(CartSummaryViewModel::class.java)
        viewModel.loadCartSummary()
        val cards = await { viewModel.summaryState.value.takeIf { it.isNotEmpty() } }
            .map { it as CartSummaryCardUIModel }.associateBy { it.sellerId }

        assertEquals(setOf(11, 12), cards.keys)
        assertEquals(listOf("Delta Foods", 3, 648.0, true), cards.getValue(11).let { listOf(it.sellerName, it.totalProducts, it.totalPrice, it.allConditionsMet) })
        assertEquals(listOf("Nile Grains", 2, 78.0, false), cards.getValue(12).let { listOf(it.sellerName, it.totalProducts, it.totalPrice, it.allConditionsMet) })
    }
}
