/*
 * Seeds the backend with orders for the signed-in retailer and checks the order history view
 * models against them, with no screens. Recent-order and past-order view models each come from a
 * fresh factory call. Actions go to the server: cancelling, rating, and the marketplace variants
 * for seller orders. Results are read from the view models' LiveData, and the backend's order
 * records confirm that the change was stored or refused.
 */
package orders

import backend.Order
import cart.CartTestSupport
import com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel
import com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModelFactory
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.PastOrderViewModel
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.PastOrderViewModelFactory
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderViewModel
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderViewModelFactory
import com.velrerel.talabatbase.core.models.SubmitRatingParams
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Jobs 35, 36, 37 and 17: the orders the server holds for the retailer come back as its current and
 * past orders and in detail; a pending order is cancelled for a reason, a delivered one rated once.
 */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest : CartTestSupport() {

    /**
     * Ids of the two orders seeded before each test.
     */
    private val pending = 9001
    private val delivered = 9002

    @Before
    fun placeOrders() {
        // The pending order keeps the Order default status; the refused-cancel test expects that
        // status to read "pending".
        backend.state.orders += Order(pending, retailerId, productsCount = 3, totalPrice = 648.0, createdAt = "2026-12-13 10:00:00")
        backend.state.orders += Order(delivered, retailerId, status = "delivered", productsCount = 2, totalPrice = 78.0, createdAt = "2026-12-01 09:30:00")
    }

    /**
     * Each call makes a new view model, so no state carries over between calls.
     */
    private fun recentOrders() = RecentOrderViewModelFactory(context).create(RecentOrderViewModel::class.java)

    private fun pastOrders() = PastOrderViewModelFactory(context).create(PastOrderViewModel::class.java)

    @Test
    fun aCancelWithoutAReasonIsRefusedAndTheOrderStaysPending() {
        val viewModel = recentOrders()
        // An order is selected, but no reason is set before cancelOrder is called.
        viewModel.selectedOrderId = pending
        viewModel.cancelOrder()

        // The cancel reports false and the backend's status is unchanged.
        assertEquals(false, await { viewModel.cancelOrderSuccessLiveData.value })
        assertEquals("pending", backend.state.orders.first { it.id == pending }.status)
    }

    @Test
    fun aDeliveredOrderIsRatedOnce() {
        val viewModel = pastOrders()
        // The reasons must be loaded before one can be picked by its text.
        viewModel.loadRatingReasons()
        val reason = await { viewModel.ratingReasonsLiveData.value }.first { it.reasonText == "Late delivery" }

        // Rates the delivered order 4, with the flag set to true for the direct, non-marketplace
        // path.
        viewModel.submitRating(SubmitRatingParams(delivered, 4, retailerId, reason.id), isVelrerel = true)
        assertEquals(4, await { viewModel.ratingResponse.value }.rating)
        assertEquals(4, backend.state.orders.first { it.id == delivered }.rating)

        // The same order a second time: the server refuses it and the first rating stands.
        viewModel.submitRating(SubmitRatingParams(delivered, 1, retailerId, reason.id), isVelrerel = true)
        // Waits for either error source: a non-empty errorMessage, or else errorLiveData.
        await { viewModel.errorMessage().value?.takeIf { it.isNotEmpty() } ?: viewModel.errorLiveData.value }
        // The second rating of 1 left the stored rating at 4.
        assertEquals(4, backend.state.orders.first { it.id == delivered }.rating)
    }

    @Test
    fun anOrdersDetailsShowItsTotalAndWhetherItMayBeCancelled() {
        val viewModel = OrderHistoryViewModelFactory(context).create(OrderHistoryViewModel::class.java)
        viewModel.fetchOrderDetails(pending)
        val order = await { viewModel.getParentOrder().value }

        // The pending order reports its 648 total, allows cancelling, and has one shipment.
        assertEquals(listOf(pending, 648.0, true, 1), listOf(order.id, order.totalPrice, order.canCancel, order.shipmentsCount))
    }

    @Test
    fun aSellersOrderIsListedWithItsSellerAndCancelledThroughTheMarketplace() {
        // An order with a seller id is listed as a seller's order.
        backend.state.orders += Order(9003, retailerId, sellerId = 11, productsCount = 1, totalPrice = 216.0, createdAt = "2026-12-13 11:00:00")
        val viewModel = recentOrders()
        viewModel.loadRecentOrders()
        val seller = await { viewModel.recentOrdersLiveData.value }.single { it.parentOrderId == 9003 }
        // The own-order flag is false, and the seller name comes from seller id 11.
        assertEquals(listOf(false, "Delta Foods"), listOf(seller.isVelrerelOrder, seller.sellerName))

        viewModel.selectedOrderId = 9003
        // Sets reason id 2 with its text; the backend stores that id as cancelReasonId.
        viewModel.setSelectedReason(2, "Delivery takes too long")
        // The seller order is cancelled through cancelMpOrder, not through cancelOrder.
        viewModel.cancelMpOrder()

        assertEquals(true, await { viewModel.cancelOrderSuccessLiveData.value })
        assertEquals(listOf("cancelled", 2), backend.state.orders.first { it.id == 9003 }.let { listOf(it.status, it.cancelReasonId) })
    }

    @Test
    fun aSellersDeliveredOrderIsRatedThroughTheMarketplace() {
        backend.state.orders += Order(9004, retailerId, status = "delivered", sellerId = 12, productsCount = 2, totalPrice = 78.0, createdAt = "2026-12-02 10:00:00")
        val viewModel = pastOrders()
        // Only loadPastOrders is called here, with no loadRatingReasons, before the rating reasons
        // are awaited.
        viewModel.loadPastOrders()
        val reason = await { viewModel.ratingReasonsLiveData.value }.first { it.reasonText == "Great service" }

        // The flag is false for a seller's order; the server stores the rating of 5.
        viewModel.submitRating(SubmitRatingParams(9004, 5, retailerId, reason.id), isVelrerel = false)
        assertEquals(5, await { viewModel.ratingResponse.value }.rating)
        assertEquals(5, backend.state.orders.first { it.id == 9004 }.rating)
    }
}
