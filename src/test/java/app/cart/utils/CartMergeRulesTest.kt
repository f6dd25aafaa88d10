/*
 * Covers pure cart helpers on plain Product objects. The merge and grouping functions sum
 * quantities per id, CartQuantityApplier copies cart totals onto listed products, and
 * SellerEligibilityChecker answers for another seller cart. No Android components or network are
 * involved.
 */
package app.cart.utils

import com.velrerel.talabatbase.core.models.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Merging cart lines, applying cart quantities to listed products, and the open-carts limit. */
class CartMergeRulesTest {

    private fun product(id: Int?, quantity: Int, bundleType: Int = 0) = Product().apply {
        this.id = id
        this.quantity = quantity
        this.bundleType = bundleType
    }

    @Test
    fun duplicatesAreSummedPerIdWithoutTouchingTheInput() {
        val first = product(7, 2)
        // The null-id line is dropped, and id 7 sums to 2 + 3 = 5.
        val merged = mergeDuplicateProducts(listOf(first, product(8, 1), product(7, 3), product(null, 4)))
        assertEquals(mapOf(7 to 5, 8 to 1), merged.associate { it.id to it.quantity })
        // first still holds 2, so merging builds new products instead of changing the input.
        assertEquals(2, first.quantity)

        val acrossSellers = mergeSellerProducts(
            mapOf("1" to listOf(product(7, 2)), "2" to listOf(product(7, 4), product(9, 1)))
        )
        assertEquals(mapOf(7 to 6, 9 to 1), acrossSellers.associate { it.id to it.quantity })
        assertEquals(mapOf(7 to 5), groupProductsById(listOf(product(7, 1), product(7, 4))).mapValues { it.value.quantity })
    }

    @Test
    fun cartQuantitiesMatchByIdAndBundleTypeAndAddTheMarketplaceCart() {
        val listed = listOf(product(7, 0), product(8, 0), product(9, 1))
        CartQuantityApplier().applyCartQuantities(
            products = listed,
            cartProducts = listOf(product(7, 3), product(8, 5, bundleType = 2)),
            marketPlaceCart = listOf(product(7, 2))
        )
        // Product 7 gets 3 from the cart plus 2 from the marketplace, which is 5. Product 8 stays
        // 0 because its cart line has bundle type 2 against the listed 0. Product 9's 1 is reset
        // to 0 because no cart holds it.
        assertEquals(listOf(5, 0, 0), listed.map { it.quantity })
        assertTrue(listed.all { it.viewType == Product.defaultViewType() })
    }

    @Test
    fun reappliedQuantitiesFollowTheCartsWithoutAddingUp() {
        val listed = mapOf(7 to product(7, 0), 8 to product(8, 0))
        // Applying twice still gives 2 and 1, so quantities are set rather than added. Empty carts
        // then reset both to 0.
        repeat(2) {
            CartQuantityApplier().applyCartQuantitiesToAllProducts(listed, listOf(product(8, 1)), listOf(product(7, 2)))
        }
        assertEquals(listOf(2, 1), listed.values.map { it.quantity })
        CartQuantityApplier().applyCartQuantitiesToAllProducts(listed, emptyList(), emptyList())
        assertEquals(listOf(0, 0), listed.values.map { it.quantity })
    }

    @Test
    fun anotherCartIsRefusedOnlyWhenTheOpenCartsLimitIsReached() {
        // Each failing call changes one input from the passing (5, open, 2) call: an id already
        // open, a third argument of 3, a negative id, or zero.
        val open = listOf("3", "4")
        assertTrue(SellerEligibilityChecker.isSellerEligible(5, open, 2))
        assertFalse(SellerEligibilityChecker.isSellerEligible(4, open, 2))
        assertFalse(SellerEligibilityChecker.isSellerEligible(5, open, 3))
        assertFalse(SellerEligibilityChecker.isSellerEligible(-1, open, 2))
        assertFalse(SellerEligibilityChecker.isSellerEligible(5, open, 0))
    }
}
