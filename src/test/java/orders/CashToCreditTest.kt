package orders

import backend.Order
import cart.CartTestSupport
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.PaymentHandShakeViewModel
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.PaymentHandShakeViewModelFactory
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 38 (the handshake's data): a pending cash order moves to the retailer's credit line when
 * what is left of the line covers it; the server then holds it as a credit order, and an order the
 * line cannot cover is refused.
 */
@RunWith(RobolectricTestRunner::class)
class CashToCreditTest : CartTestSupport() {

    private fun handshake() = PaymentHandShakeViewModelFactory(context).create(PaymentHandShakeViewModel::class.java)

    @Test
    fun aCashOrderTheCreditLineCoversMovesToCredit() {
        // Retailer 1001's line of 5000 has 1200 unpaid: 3800 left covers 648.
        backend.state.orders += Order(9101, retailerId, productsCount = 3, totalPrice = 648.0, createdAt = "2026-12-13 10:00:00")
        val viewModel = handshake()
        viewModel.fetchCreditDetails(9101)
        val details = await { viewModel.creditDetails.value }
        assertEquals(648.0, details.payLater!!.creditInitialAmount!!, 0.001)

        viewModel.confirmPelneRex(ConfirmPelneRexRequest(648.0, details.payLater!!.creditLineId, 9101, null, null))
        assertNotNull(await { viewModel.payOnDelivery.value })
        assertEquals("credit", backend.state.orders.single { it.id == 9101 }.paymentMethod)
        // What is left of the line fell by the order's total: its unpaid loans are 1200 + 648.
        assertEquals(1848.0, backend.state.creditLines.getAsJsonObject("$retailerId").getAsJsonArray("loans").map { it.asJsonObject }
            .filter { it.get("status").asString == "UNPAID" }.sumOf { it.get("amount").asDouble }, 0.001)
    }

    @Test
    fun anOrderTheCreditLineCannotCoverIsRefused() {
        backend.state.orders += Order(9102, retailerId, productsCount = 20, totalPrice = 4000.0, createdAt = "2026-12-13 10:00:00")
        val viewModel = handshake()
        viewModel.fetchCreditDetails(9102)
        assertNotNull(await { viewModel.errorEvent().value })
        assertEquals(null, viewModel.creditDetails.value)
        assertEquals("cash", backend.state.orders.single { it.id == 9102 }.paymentMethod)
    }
}
