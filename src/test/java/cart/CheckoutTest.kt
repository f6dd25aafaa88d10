package cart

import app.payment.mapper.InvoiceConverter
import app.payment.mapper.InvoiceDeserializer
import app.payment.mapper.PaymentMethodMapper
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModelFactory
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderViewModel
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderViewModelFactory
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import start.await

/**
 * Jobs 29 and 30: the cart's products become a sales cart the server prices from the catalogue, a
 * promo code takes its discount off it, the order placed from it is the retailer's new pending
 * order, and it shows in the order history.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest : CartTestSupport() {

    /**
     * Builds an order from (productId, unitId, quantity) triples. Each product gets one packing
     * unit with no price, so every total below comes from the server. selectedPackingUnitId names
     * that single unit.
     */
    private fun order(vararg lines: Triple<Int, Int, Int>) = Order().apply {
        products = ArrayList(lines.map { (productId, unitId, quantity) ->
            Product().apply {
                id = productId
                this.quantity = quantity
                selectedPackingUnitPosition = 0
                selectedPackingUnitId = unitId
                packingUnits = arrayListOf(PackingUnit(id = unitId))
            }
        })
    }

    @Test
    fun theOrderPlacedFromTheCartShowsInTheHistory() {
        val checkout = CheckoutViewModelFactory(context).create(CheckoutViewModel::class.java)
        checkout.createOrder(order(Triple(101, 1011, 3), Triple(102, 1021, 2)))
        // 726.0 is 3 × 216 for product 101 plus 2 × 39 for product 102, the unit prices the other
        // cart tests use for these units.
        val salesCart = await { checkout.salesCartEvent.value }.data!!
        assertEquals(726.0, salesCart.totalPrice, 0.001)

        checkout.requestOrder(arrayListOf(salesCart.id), false, null, null, null, null)
        val placed = await { checkout.createdOrdersProductsResponse.value }.data!!

        val order = backend.state.orders.single { it.id == placed.parentSalesOrderId }
        // productsCount 5 is the sum of the line quantities 3 and 2, not the number of lines.
        assertEquals(listOf(retailerId, "pending", 726.0, 5), listOf(order.retailerId, order.status, order.totalPrice, order.productsCount))

        val history = RecentOrderViewModelFactory(context).create(RecentOrderViewModel::class.java)
        history.loadRecentOrders()
        // History entries are matched by the parent order id that placement returned, so exactly
        // one recent order is expected.
        assertEquals(listOf(placed.parentSalesOrderId), await { history.recentOrdersLiveData.value }.map { it.parentOrderId })
    }

    @Test
    fun aSalesCartIsOrderedOnlyOnce() {
        val checkout = CheckoutViewModelFactory(context).create(CheckoutViewModel::class.java)
        checkout.createOrder(order(Triple(101, 1011, 1)))
        val salesCart = await { checkout.salesCartEvent.value }.data!!
        checkout.requestOrder(arrayListOf(salesCart.id), false, null, null, null, null)
        await { checkout.createdOrdersProductsResponse.value }

        checkout.requestOrder(arrayListOf(salesCart.id), false, null, null, null, null)
        val refused = await { checkout.error().value as? HttpException }
        assertEquals(422, refused.code())
        assertTrue(backend.state.orders.count { it.retailerId == retailerId } == 1)
    }

    @Test
    fun aPromoCodeTakesItsDiscountOffTheOrder() {
        val checkout = CheckoutViewModelFactory(context).create(CheckoutViewModel::class.java)
        checkout.createOrder(order(Triple(101, 1011, 3)))
        val salesCart = await { checkout.salesCartEvent.value }.data!!

        checkout.applyPromoCode("SAVE10", salesCart.id!!)
        val discounted = await { checkout.salesCart.value }.data!!
        // Three units at 216 make 648; a discount of 64.8, a tenth of that, leaves 583.2, which
        // the placed order keeps as its total.
        assertEquals(listOf(64.8, 583.2), listOf(discounted.discount, discounted.totalPrice))

        checkout.requestOrder(arrayListOf(salesCart.id), false, null, null, null, null)
        val placed = await { checkout.createdOrdersProductsResponse.value }.data!!
        assertEquals(583.2, backend.state.orders.single { it.id == placed.parentSalesOrderId }.totalPrice, 0.001)
    }

    @Test
    fun anUnknownPromoCodeShowsTheServersMessage() {
        val checkout = CheckoutViewModelFactory(context).create(CheckoutViewModel::class.java)
        checkout.createOrder(order(Triple(101, 1011, 1)))
        val salesCart = await { checkout.salesCartEvent.value }.data!!

        checkout.applyPromoCode("NOPE", salesCart.id!!)
        // The text is the server's own message, read from errorMessage rather than from error().
        assertEquals("This promo code is not valid.", await { checkout.errorMessage.value })
    }

    @Test
    fun anAnswerWithoutAnInvoiceStillGivesItsActionAndMessage() {
        val converter = InvoiceConverter(InvoiceDeserializer(PaymentMethodMapper()))
        val answer = converter.toInvoiceResponse(InvoiceResponseEntity(action = 2, invoiceValidationError = null, message = "Review your cart."))
        // Without an invoice, action and message still pass through unchanged; a null entity
        // instead yields action -1.
        assertEquals(listOf(null, 2, "Review your cart."), listOf(answer.invoice, answer.action, answer.message))
        assertEquals(-1, converter.toInvoiceResponse(null).action)
    }
}
