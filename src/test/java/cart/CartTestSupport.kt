package cart

import android.view.View
import android.view.ViewGroup
import app.cart.firestore.FirestoreCartDataSource
import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import start.StartApp

/** Signs the seed retailer 1001 in against the backend stand-in and fills its Firestore carts. */
abstract class CartTestSupport {
    protected val context get() = RuntimeEnvironment.getApplication()
    protected lateinit var backend: BackendStandIn
    protected val retailerId = 1001

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        StartApp.newProcess()
        AppPreferences(context).saveToken(backend.issueToken("01012345678"))
    }

    @After
    fun stopBackend() = backend.stop()

    /** Puts [quantity] of a catalogue product's packing unit in a seller's cart, as the app does. */
    protected fun addToCart(productId: Int, unitId: Int, price: Double, quantity: Int, sellerId: Int, sellerName: String) {
        val product = Product().apply {
            id = productId
            this.quantity = quantity
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = unitId, itemPrice = price))
        }
        assertTrue(runBlocking { FirestoreCartDataSource().changeProductQuantity(product, retailerId, "EG", sellerId, sellerName) })
    }

    /** A view and every view under it, to find a page's rows by id. */
    protected fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group ->
        (0 until group.childCount).flatMap { group.getChildAt(it).all() }
    } ?: emptyList())
}
