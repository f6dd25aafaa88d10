/*
 * Runs FirestoreCartDataSource under Robolectric and checks its writes against
 * FirebaseMarketPlaceUpdatesDataSource's SKU LiveData, which is keyed by seller id as a string.
 * The first test follows one product through add, update and zero. The second checks that packing
 * units are separate lines within a seller cart and that clearCart empties it. Suspend calls go
 * through runBlocking, and settle() waits out the asynchronous delivery.
 */
package app.cart.firestore

import android.os.Looper
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import kotlinx.coroutines.runBlocking
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A seller-cart quantity change written to Firestore reaches the marketplace cart listener. */
@RunWith(RobolectricTestRunner::class)
class FirestoreCartSyncTest {

    private val retailerId = 41
    private val sellerId = 9

    private fun product(quantity: Int) = Product().apply {
        id = 7
        name = "Rice 5kg"
        this.quantity = quantity
        selectedPackingUnitPosition = 0
        packingUnits = arrayListOf(PackingUnit(id = 70, itemPrice = 12.5))
    }

    /** Lets the snapshot reach the listener, its 200 ms debounce run, and the posted value land. */
    private fun settle() {
        // Each of the three rounds drains the main looper and then sleeps 250 ms, longer than the
        // 200 ms debounce. A final drain delivers the last posted value.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(250)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun quantityChangesReachTheListenerUntilTheLineIsRemoved() {
        val updates = FirebaseMarketPlaceUpdatesDataSource.getInstance()
        // The listener starts before any write, so the first snapshot is observed. The singleton
        // is reset at the end of the test.
        updates.startMarketPlaceCartUpdateListen(retailerId, "EG")
        val cart = FirestoreCartDataSource()

        assertTrue(runBlocking { cart.changeProductQuantity(product(3), retailerId, "EG", sellerId, "Nile Foods") })
        settle()
        // single() fails unless the seller has exactly one line, and the !! fail if the map or the
        // seller's entry is missing.
        val line = updates.getSkuLiveData().value!![sellerId.toString()]!!.single()
        assertEquals(listOf(7, 3, 70), listOf(line.id, line.quantity, line.selectedPackingUnitId))
        // The unit price left at zero is taken from the selected packing unit.
        assertEquals(12.5, line.unitPrice, 1e-9)

        runBlocking { cart.changeProductQuantity(product(5), retailerId, "EG", sellerId, "Nile Foods") }
        settle()
        assertEquals(5, updates.getSkuLiveData().value!![sellerId.toString()]!!.single().quantity)
        // Seller ids come back as strings, so seller 9 reads as "9".
        assertEquals(listOf("9"), runBlocking { cart.getSellerIds(retailerId) })

        // Zero takes the line out, and with it the seller's cart.
        runBlocking { cart.changeProductQuantity(product(0), retailerId, "EG", sellerId, "Nile Foods") }
        settle()
        assertEquals(emptyMap<String, Any>(), updates.getSkuLiveData().value)
        assertEquals(emptyList<String>(), runBlocking { cart.getSellerIds(retailerId) })
        updates.reset()
    }

    @Test
    fun zeroingOneUnitKeepsTheOtherAndClearingEmptiesTheSellerCart() {
        // This test uses retailer 42 rather than 41 and starts no listener; results are read back
        // straight from the data source.
        val cart = FirestoreCartDataSource()
        fun unit(position: Int, quantity: Int) = product(quantity).apply {
            selectedPackingUnitPosition = position
            packingUnits = arrayListOf(PackingUnit(id = 70, itemPrice = 12.5), PackingUnit(id = 71, itemPrice = 60.0))
        }
        runBlocking {
            cart.changeProductQuantity(unit(0, 3), 42, "EG", sellerId, "Nile Foods")
            cart.changeProductQuantity(unit(1, 2), 42, "EG", sellerId, "Nile Foods")
            cart.changeProductQuantity(unit(0, 0), 42, "EG", sellerId, "Nile Foods")
        }
        // Position 0 selects unit 70 and position 1 selects unit 71. Zeroing unit 70 leaves only
        // 71 with quantity 2, so lines are kept per packing unit.
        assertEquals(listOf(71 to 2), runBlocking { cart.getSellerCartProducts(42, sellerId) }.map { it.selectedPackingUnitId to it.quantity })

        assertTrue(runBlocking { cart.clearCart(42, sellerId) })
        assertEquals(emptyList<Product>(), runBlocking { cart.getSellerCartProducts(42, sellerId) })
    }
}
