/*
 * Drives FirebaseRepositoryImpl through changeProductQuantity and the cart readers. Its local data
 * source is fixed to user 52, country "eg" and type "retailer". Each product gets a single packing
 * unit priced 10.0, with a 9.0 tier from 5 pieces, so a total shows which price was applied. The
 * first test checks routing by seller, removal at zero and clearing one cart. The second checks
 * the fallback when no unit is selected.
 */
package app.repo.firebase

import app.cart.firestore.FirestoreCartDataSource
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.User
import com.velrerel.talabatbase.core.models.DiscountTier
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import seller.SellerMapper

/** The cart repository sends an unset seller (null or -1) to the retailer's cart and any other to that seller's cart. */
@RunWith(RobolectricTestRunner::class)
class CartRoutingTest {

    private val local = object : LocalDataSource {
        override val userDetails: User get() = User(id = 52)
        override val currentAppCountry: String get() = "eg"
        override fun getUserType(): String = "retailer"
    }

    private fun product(id: Int, quantity: Int) = Product().apply {
        this.id = id
        this.quantity = quantity
        // Position 0 selects the only unit; the second test overrides it with -1.
        selectedPackingUnitPosition = 0
        // Unit id is ten times the product id, so product 7 has unit 70, which the second test
        // expects.
        packingUnits = arrayListOf(PackingUnit(id = id * 10, itemPrice = 10.0, discountsTiers = arrayListOf(DiscountTier(5, 9.0))))
    }

    @Test
    fun unsetSellersGoToTheRetailerCartAndOthersToTheirOwn() = runBlocking {
        val repository = FirebaseRepositoryImpl(SellerMapper(), local, FirestoreCartDataSource())

        // A null seller and -1 both go to the retailer cart; seller 9 gets its own cart.
        repository.changeProductQuantity(product(7, 6), null, null)
        repository.changeProductQuantity(product(8, 2), -1, null)
        repository.changeProductQuantity(product(7, 3), 9, "Nile Foods")

        // 6 pieces reach the 9.0 tier: 54.0, plus 2 x 10.0.
        val retailerCart = repository.getCartProductsWithTotalPrice(null)
        // 6 x 9.0 = 54.0 for product 7, plus 2 x 10.0 = 20.0 for product 8.
        assertEquals(74.0, retailerCart.total, 1e-9)
        // Product 7's 3 pieces in seller 9's cart don't mix with the retailer's 6.
        assertEquals(mapOf(7 to 6, 8 to 2), retailerCart.products.associate { it.id to it.quantity })
        assertEquals(mapOf(7 to 3), repository.getCartProducts(9).associate { it.id to it.quantity })
        // Seller ids come back as strings, and only seller 9 is listed.
        assertEquals(listOf("9"), repository.getSellerIds())

        // Zero removes the line; clearing the retailer cart leaves the seller's.
        repository.changeProductQuantity(product(8, 0), null, null)
        // Quantity 0 removes product 8's line rather than keeping it at zero.
        assertEquals(listOf(7), repository.getCartProducts(null).map { it.id })
        repository.clearCart(null)
        assertEquals(0, repository.getCartProducts(null).size)
        // clearCart(null) empties only the retailer cart.
        assertEquals(1, repository.getCartProducts(9).size)
    }

    @Test
    fun aProductWithNoUnitChosenYetIsPricedByItsFirstUnit() = runBlocking {
        val repository = FirebaseRepositoryImpl(SellerMapper(), local, FirestoreCartDataSource())
        // As the catalogue sends it: no packing unit selected yet.
        val fromCatalogue = product(7, 2).apply { selectedPackingUnitPosition = -1 }

        assertEquals(true, repository.changeProductQuantity(fromCatalogue, null, null))
        val line = repository.getCartProducts(null).single()
        // The -1 position falls back to the first unit, id 70.
        assertEquals(listOf(70, 2), listOf(line.selectedPackingUnitId, line.quantity))
        // 2 x 10.0, since 2 pieces are below the 5-piece tier.
        assertEquals(20.0, line.totalUnitPrice, 1e-9)
    }
}
