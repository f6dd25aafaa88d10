package cart

import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModelFactory
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 27: the commerce cart page reviews what the cart holds: the server sorts its products into
 * the commerce supply chain, and a quantity changed or a product deleted on the page is what the
 * next review shows.
 */
@RunWith(RobolectricTestRunner::class)
class CartReviewTest : CartTestSupport() {

    private fun product(id: Int, unitId: Int, price: Double, quantity: Int) = Product().apply {
        this.id = id
        this.quantity = quantity
        selectedPackingUnitPosition = 0
        packingUnits = arrayListOf(PackingUnit(id = unitId, itemPrice = price))
    }

    /** Changes a product's quantity on the page and waits for the review that follows it. */
    private fun VelrerelCartViewModel.change(product: Product, expected: Map<Int, Int>) {
        setProductUpdatePending(true)
        addToCart(product)
        await {
            supplyChains.value?.flatMap { it.cartProducts.orEmpty() }?.associate { it.id!! to it.quantity }
                ?.takeIf { it == expected }
        }
    }

    @Test
    fun aChangedQuantityAndADeletedProductShowInTheNextReview() {
        val cart = VelrerelCartViewModelFactory(context).create(VelrerelCartViewModel::class.java)
        cart.change(product(102, 1021, 39.0, 2), mapOf(102 to 2))
        cart.change(product(103, 1031, 28.0, 1), mapOf(102 to 2, 103 to 1))

        cart.change(product(102, 1021, 39.0, 5), mapOf(102 to 5, 103 to 1))
        assertEquals(listOf(1), cart.supplyChains.value!!.map { it.id })
        cart.change(product(103, 1031, 28.0, 0), mapOf(102 to 5))
    }
}
