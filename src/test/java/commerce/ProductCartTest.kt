package commerce

import backend.BackendStandIn
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.firebaseinteractions.FirebaseInteractionsViewModel
import com.velrerel.talabatbase.platform.firebaseinteractions.FirebaseInteractionsViewModelFactory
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
 * Adding units from a product screen (job 20): the product screens' cart view model, made by its
 * factory as BaseProductFragment makes it, writes the quantity to the retailer's own cart and
 * hands the reloaded cart with its total to the cart bar.
 */
@RunWith(RobolectricTestRunner::class)
class ProductCartTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        StartApp.newProcess()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() = backend.stop()

    private fun product(quantity: Int) = Product().apply {
        id = 7
        name = "Rice 5kg"
        this.quantity = quantity
        selectedPackingUnitPosition = 0
        packingUnits = arrayListOf(PackingUnit(id = 70, itemPrice = 12.5))
    }

    @Test
    fun addedUnitsReachTheCartBarWithTheirTotal() {
        val cart = FirebaseInteractionsViewModelFactory(RuntimeEnvironment.getApplication())
            .create(FirebaseInteractionsViewModel::class.java)

        cart.changeProductQuantity(product(2))
        val filled = await { cart.cartLiveData.value?.takeIf { it.products.isNotEmpty() } }
        assertEquals(listOf(7 to 2), filled.products.map { it.id to it.quantity })
        assertEquals(25.0, filled.total, 1e-9)

        // Zero units take the line out of the cart again.
        cart.changeProductQuantity(product(0))
        assertEquals(0.0, await { cart.cartLiveData.value?.takeIf { it.products.isEmpty() } }.total, 1e-9)
    }
}
